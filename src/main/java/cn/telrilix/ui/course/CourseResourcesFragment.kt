/*
 * Shows a course's resources as an expandable tree in a RecyclerView, and opens a resource list
 * when an owned entry is tapped. initView fetches the top-level entries. For each entry flagged
 * isLast, it calls loadSubItems, which fetches that entry's children, attaches them under it and
 * recurses down the isLast chain until it reaches a child of type 3, 4 or 5. That child is then
 * scrolled into view after a 200 ms delay. The host CourseDetailsActivity may show a loading view
 * while the chain runs, and each branch that ends the chain hides it through hideCourseLoading.
 */
package cn.telrilix.ui.course

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telrilix.base.BaseFragment
import cn.telrilix.R
import cn.telrilix.adapter.ResourcesAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.ResourcesLevelItem
import cn.telrilix.entity.TabDetailsEntity
import cn.telrilix.ui.resources.ResourcesListActivity
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import cn.telrilix.api.ApiClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.network.LifecycleTransformer
import app.network.ResultObserver
import org.greenrobot.eventbus.ThreadMode
import app.common.PreferenceStore
import app.binding.CourseResourcesBinding

@SuppressLint("AutoDispose")
class CourseResourcesFragment : BaseFragment<CourseResourcesBinding>() {
    /**
     * Built on first use, so isOwn and course_id are read only once the adapter is needed. The
     * click callback casts every clicked item to ResourcesLevelItem.
     */
    val adapter: ResourcesAdapter by lazy {
        ResourcesAdapter(ArrayList(), this, "1") { item, _ ->
            val video = (item as ResourcesLevelItem).data

            // Only when isOwn is "1" is the entry opened. The path is first saved through
            // saveLastSupport, and ResourcesListActivity is launched only from that call's success
            // callback, with the entry's catalog id and name as id and title. The error callback
            // itself does nothing.
            if (isOwn == "1") {
                ApiClient.create(ServerApi::class.java).saveLastSupport(
                    course_id,
                    video.path
                )
                    .compose(LifecycleTransformer(this@CourseResourcesFragment))
                    .subscribe(ResultObserver<Any>(context, { o: Any? ->
                        val bundle = Bundle()
                        bundle.putString("id", video.catalogId)
                        bundle.putString("title", video.name)
                        launchActivity(
                            ResourcesListActivity::class.java,
                            bundle
                        )
                    }, { }))
            } else {
                showToast(getString(R.string.peitao_lock_msg))
            }
        }
    }
    private var pendingListState: Parcelable? = null
    /**
     * Set by loadSubItems to the adapter position and node of the type 3, 4 or 5 entry that the
     * list scrolls to.
     */
    var scrollIndex=0;
    var scrollTopicItem: MultiItemEntity?=null;

    // 必传参数
    val argId by lazy { requireArguments().getString(ARG_ID) }
    /**
     * These keys must match the ones written by create; requireArguments throws if the fragment
     * has no arguments.
     */
    val course_id by lazy { requireArguments().getString("courseId") }
    val book_id by lazy { requireArguments().getString("bookId") }
    /**
     * Falls back to "0" only when the key is absent. create always writes this key, so its isOwn
     * argument is passed through as given.
     */
    val isOwn by lazy { requireArguments().getString("isOwn") ?: "0" }

    /**
     * 是否自动展开
     */
    val isBook by lazy { requireArguments().getBoolean("isBook") }

    /**
     * Holds only the top-level nodes. Deeper nodes hang off their parents through addSubItem and
     * appear when adapter.expand is called.
     */
    val items = ArrayList<MultiItemEntity>()

    override fun initView() {
        // Registration is guarded so a repeated initView does not register twice. It is undone
        // in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Cleared so a repeated initView does not append the same top-level nodes again.
        items.clear()
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        adapter.autoExpand = isBook
        // The top-level request passes empty catalog id and path, where loadSubItems passes the
        // parent entry's values.
        ApiClient.create(ServerApi::class.java)
            .getCourseTabDetail(book_id,course_id, argId, "", "")
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver<TabDetailsEntity>(context,
                {
                    it.apply {
                        var markedFound = false
                        // Each entry becomes a level-0 node whose position is its index. firstFlag
                        // and endFlag mark the first and last sibling, so a single entry gets
                        // both.
                        it.resourceList.forEachIndexed { index, resourcesEntity ->
                            val item = ResourcesLevelItem(resourcesEntity, level = 0, position = index)
                            if (index == it.resourceList.size - 1) {
                                item.endFlag = true
                            }
                            if (index == 0) {
                                item.firstFlag = true
                            }
                            items.add(item)//添加一级节点
                            // On a load where the CourseFirstLoad preference is still true, the
                            // preference is cleared and no loading view is shown. Later loads show
                            // the host's loading view until the chain ends.
                            if (item.data.isLast) {
                                if (PreferenceStore.getInstance().getBoolean("CourseFirstLoad")) {
                                        PreferenceStore.getInstance().putBoolean("CourseFirstLoad", false)
                                    } else {
                                      if(requireActivity() is CourseDetailsActivity)((requireActivity()as CourseDetailsActivity)).showLoading()
                                    }
                                markedFound = true
                                // Children of the top-level node at index i start at adapter
                                // position i+1, so a marked entry at index 2 calls
                                // loadSubItems(item, 1, 2, 3).
                                loadSubItems(item, item.levelNum + 1, index, index + 1)
                            } else {
                                if (PreferenceStore.getInstance().getBoolean("CourseFirstLoad")) {
                                    PreferenceStore.getInstance().putBoolean("CourseFirstLoad", false)
                                }
                                // When no top item is marked, the loading view is hidden after
                                // the loop.
                            }
                        }
                        // Without a marked entry, nothing else would hide the loading view. With
                        // an empty list, the loading view is left as it is.
                        if (!markedFound && it.resourceList.isNotEmpty()) {
                            hideCourseLoading()
                        }
                        // The old footer is removed first, so repeated loads keep a single spacer.
                        adapter.removeAllFooterView()
                        adapter.addFooterView(footer)
                        adapter.displayMode = isOwn
                        adapter.catalogMode = "1"
                        adapter.setNewData(items)
                    }
                },
                {
                    hideCourseLoading()
                })
            )
    }

    /**
     * Fetches the children of data, attaches each at levelNum under it, then expands the row at
     * parentIndex; position is the adapter position of the first child. The call keeps position at
     * parentIndex + 1, so a child at index k sits at position+k and, when recursed into, becomes
     * the parent at position+k with children from position+k+1.
     */
    @SuppressLint("AutoDispose")
    fun loadSubItems(data: ResourcesLevelItem, levelNum: Int, parentIndex: Int, position: Int) {
        ApiClient.create(ServerApi::class.java)
            .getCourseTabDetail(book_id,course_id, argId, data.data.catalogId,data.data.path)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver<TabDetailsEntity>(requireActivity(),
                {
                    it.apply {
                        // Stays true only if no child is flagged isLast; this level then ends the
                        // chain and hides the loading view.
                        var isFinish = true
                        resourceList.forEachIndexed { index, resourcesEntity ->
                            val item = ResourcesLevelItem(resourcesEntity, levelNum, index)
                            if (index == it.resourceList.size - 1) {
                                item.endFlag = true
                            }
                            if (index == 0) {
                                item.firstFlag = true
                            }

                            data.addSubItem(item)

                            if (item.data.isLast) {
                                // A marked child of type 3, 4 or 5 is the chain's target and is
                                // not loaded further. Any other marked child is opened by
                                // recursion.
                                if (item.data.type == "3" || item.data.type == "4" || item.data.type == "5") {
                                    // For example, with position 3 and the target at child index
                                    // 1, the scroll position is 3+1 = 4.
                                    scrollIndex=position+index
                                    scrollTopicItem=item
                                    val layoutManager = binding.list.layoutManager as LinearLayoutManager
                                  // The posted block runs after this callback's adapter.expand
                                  // call below, so the target row has been inserted before the
                                  // scroll.
                                  Handler(Looper.getMainLooper()).postDelayed({
                                      var pos=0;
                                      pos = position + index
                                      // Scroll to the position
                                      layoutManager.scrollToPositionWithOffset(pos, 0)
                                      hideCourseLoading()
                                      // Runs after the scroll's layout pass. If the target row is
                                      // missing or partly hidden, the host's app bar is collapsed,
                                      // unless the context is null or its activity is destroyed or
                                      // finishing.
                                      binding.list.post {
                                          val view = layoutManager.findViewByPosition(pos)
                                          if (view == null) {
                                              // The item at this position is not visible, so it needs scrolling
                                              if(this@CourseResourcesFragment.context == null||(this@CourseResourcesFragment.context as Activity).isDestroyed||(this@CourseResourcesFragment.context as Activity).isFinishing){

                                              }else{
                                                  (this@CourseResourcesFragment.context as CourseDetailsActivity).collapseAppBar()
                                              }

                                          } else {
                                              // The item at this position is visible, check if it's fully visible
                                              val rect = android.graphics.Rect()
                                              // getGlobalVisibleRect returns false when no part of
                                              // the view is visible. A visible rect shorter than
                                              // the view means the view is cut off.
                                              if ((!view.getGlobalVisibleRect(rect) || rect.height() < view.height) && this@CourseResourcesFragment.context != null) {
                                                  // The item is not fully visible, so we still need to scroll
                                                  if((this@CourseResourcesFragment.context as Activity).isDestroyed||(this@CourseResourcesFragment.context as Activity).isFinishing){

                                                  }else{
                                                      (this@CourseResourcesFragment.context as CourseDetailsActivity).collapseAppBar()
                                                  }

                                              }
                                          }
                                      }
                                    },200)
                                } else {
                                    loadSubItems(item, item.levelNum + 1, parentIndex + index + 1, position + index + 1)
                                }
                                isFinish = false
                            }
                        }
                        if (isFinish) {
                            hideCourseLoading()
                        }
                        // Marks the parent as loaded before expand(parentIndex) shows the children
                        // just added.
                        data.load = true
                        adapter.expand(parentIndex)
                    }
                },
                { hideCourseLoading() }, false)
            )
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): CourseResourcesBinding {
        return CourseResourcesBinding.inflate(layoutInflater)
    }

    /**
     * Builds a new empty TextView on every access, 30 dp tall and MATCH_PARENT (-1) wide, used as
     * bottom spacing.
     */
    private val footer: View
        get() {
            val dp20 = SizeUtils.dp2px(30f)
            val textView = TextView(context)
            textView.layoutParams = ViewGroup.LayoutParams(-1, dp20)
            return textView
        }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in initView.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    private fun hideCourseLoading() {
        // Skipped when the fragment is not added or is detached.
        if(this.isAdded&&!this.isDetached)if(requireActivity() is CourseDetailsActivity)((requireActivity()as CourseDetailsActivity)).hideLoading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(msg: EventMessage) {

    }

    companion object {
        const val ARG_ID = "id"

        /**
         * @param id
         * 课本id
         *  @param isBook
         *  是否课本进入
         */
        @JvmStatic
        fun create(id: String, isBook: Boolean, bookId: String, courseId: String, isOwn: String = ""): CourseResourcesFragment {
            val fragment = CourseResourcesFragment()
            val args = Bundle()
            args.putString(ARG_ID, id)
            args.putBoolean("isBook", isBook)
            args.putString("isOwn", isOwn)
            args.putString("bookId", bookId)
            args.putString("courseId", courseId)
            fragment.arguments = args
            return fragment
        }
    }
}
