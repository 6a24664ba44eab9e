/*
 * Shows one book tab as an expandable, multi-level resource list and opens a resource list screen
 * when a row is clicked. initView fetches the top-level entries, and onTabDetailsLoaded turns them
 * into level-0 rows. Any row flagged isLast starts loadSubCatalog, which fetches that row's
 * children for onSubCatalogLoaded. That handler attaches the children, expands the parent, and
 * either recurses into a flagged child or, for a flagged child of type "2", scrolls the list. The
 * host activity's loading indicator is hidden when a branch ends or a request fails.
 */
package cn.telrilix.ui.book

import cn.telrilix.base.BaseFragment
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentBookResourcesBinding
import app.network.LifecycleTransformer
import app.network.ResultObserver
import app.common.PreferenceStore
import cn.telrilix.api.ApiClient
import cn.telrilix.adapter.ResourcesAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.ResourcesEntity
import cn.telrilix.entity.ResourcesLevelItem
import cn.telrilix.entity.TabDetailsEntity
import cn.telrilix.ui.resources.ResourcesListActivity
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Fragment for a tabContent inside the book
 */
@SuppressLint("AutoDispose")
@UnstableApi
class BookResourcesFragment : BaseFragment<FragmentBookResourcesBinding>() {

    val tabId: String? by lazy {
        requireArguments().getString(ARG_ID)
    }

    val bookId: String? by lazy {
        requireArguments().getString("bookId")
    }

    /**
     * A missing argument falls back to "0"; the value becomes the adapter's displayMode.
     */
    val isOwn: String by lazy {
        requireArguments().getString(ARG_IS_OWN) ?: "0"
    }

    /**
     * Holds the current tab's top-level rows; it is cleared and refilled on each tab-details
     * response.
     */
    val items = ArrayList<MultiItemEntity>()

    val adapter by lazy {
        ResourcesAdapter(ArrayList(), this,"0", { item, position ->
            val data = (item as ResourcesLevelItem).data
            // Saves the clicked path for this book first; the list screen opens only after the
            // save succeeds, and a failed save opens nothing.
            ApiClient.create(ServerApi::class.java).saveLastSupport(bookId, data.path)
                    .compose(LifecycleTransformer(this))
                    .subscribe(ResultObserver(context, {
                        openResourceList(data, this)
                    }, { onSaveSupportError(it) }))
        })
    }

    companion object {

        const val ARG_ID = "id"
        const val ARG_IS_OWN = "isOwn"

        @JvmStatic
        fun newInstance(id: String,bookId: String, isOwn: String = "0") = BookResourcesFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ID, id)
                putString(ARG_IS_OWN, isOwn)
                putString("bookId", bookId)
            }
        }

        private fun BookResourcesFragment.openActivity(activityClass: Class<*>, bundle: Bundle) {
            openPage(activityClass, bundle)
        }

        private fun openResourceList(video: ResourcesEntity, fragment: BookResourcesFragment) {
            fragment.openActivity(ResourcesListActivity::class.java, Bundle().apply {
                putString("id", video.catalogId)
                putString("title", video.name)
            })
        }

        private fun onSaveSupportError(error: Throwable) {
        }

        private fun onTabDetailsError(throwable: Throwable) {
        }

        private fun BookResourcesFragment.onSubCatalogError(throwable: Throwable) {
            hideLoadingIfAttached()
        }
    
        private fun scrollToSubCatalog(
            layoutManager: LinearLayoutManager,
            position: Int,
            position1: Int,
            fragment: BookResourcesFragment
        ) {
            layoutManager.scrollToPositionWithOffset(
                position + position1 - 1,
                0
            )
            fragment.hideLoadingIfAttached()
        }
        /**
         * i is the parent row to expand and position is one past it; children get level nextLevel
         * and keep their index within this response.
         */
        private fun BookResourcesFragment.onSubCatalogLoaded(
            data: ResourcesLevelItem,
            i: Int,
            nextLevel: Int,
            position: Int,
            tabDetails: TabDetailsEntity
        ) {
            val entities = tabDetails.resourceList
            var hide = true
            entities.forEachIndexed { index, resources ->
                val subItem = ResourcesLevelItem(resources, nextLevel, index)
                // Flags the first and last child of each group; a single child gets both flags.
                if (index == entities.size - 1) {
                    subItem.setEndFlag(true)
                }
                if (index == 0) {
                    subItem.setFirstFlag(true)
                }
                data.addSubItem(subItem)
                // A flagged child continues the chain, so hide is cleared and the step that ends
                // the chain hides the loading indicator instead.
                if (subItem.data.isLast) {
                    if (subItem.data.type == "2") {
                        val layoutManager = binding.rvList.layoutManager as LinearLayoutManager
                        val fragment = this
                        // The scroll is posted with a 200 ms delay, so it runs after expand(i)
                        // below has added the children.
                        Handler(Looper.getMainLooper()).postDelayed({
                            scrollToSubCatalog(layoutManager, position, index, fragment)
                        }, 200)
                    } else {
                        // Recurses one level deeper; for example, i = 2, position = 3 and index =
                        // 1 give row 4 to expand and 5 as its base, so the base stays one past the
                        // row.
                        loadSubCatalog(subItem, subItem.levelNum + 1, index + i + 1, index + position + 1)
                    }
                    hide = false
                }
            }
            // hide is still true only when no child was flagged, which ends this branch.
            if (hide) {
                hideLoadingIfAttached()
            }
            // Marks the parent as loaded, then expands row i so the new children show below it.
            data.setLoad(true)
            adapter.expand(i)
        }

        /**
         * Each flagged top-level row starts its own nested load at level 1, passing its index as
         * the row and index + 1 as the base.
         */
        private fun BookResourcesFragment.onTabDetailsLoaded(tabDetails: TabDetailsEntity) {
            items.clear()
            val entities = tabDetails.resourceList
            entities.forEachIndexed { index, resources ->
                val item = ResourcesLevelItem(resources, 0, index)
                if (index == entities.size - 1) {
                    item.setEndFlag(true)
                }
                if (index == 0) {
                    item.setFirstFlag(true)
                }
                items.add(item)
                if (item.data.isLast) {
                    // If the firstLoad preference is present, it is set to false for every row,
                    // whether flagged or not.
                    if (PreferenceStore.get().contains("firstLoad")) {
                        PreferenceStore.get().put("firstLoad",false)
                    }
                    loadSubCatalog(item, item.levelNum + 1, index, index + 1)
                } else {
                    if (PreferenceStore.get().contains("firstLoad")) {
                        PreferenceStore.get().put("firstLoad",false)
                    }
                }
            }
            // A marked row's nested load hides the loading; only a list without one hides it here.
            if (entities.isNotEmpty() && entities.none { it.isLast }) hideLoadingIfAttached()
            adapter.apply {
                // Old footers are removed first, so reloads never stack spacers.
                removeAllFooterView()
                addFooterView(createFooterView())
                displayMode = isOwn
                catalogMode = "0"
                setNewData(items)

            }
        }

    }

    override fun initView() {
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = adapter
        // Empty catalog id and path fetch the tab's top level, while loadSubCatalog sends a row's
        // own catalogId and path. A failure hides the loading indicator.
        ApiClient.create(ServerApi::class.java).getBookTabDetail(bookId, tabId, "", "")
                .compose(LifecycleTransformer(this))
                .subscribe(ResultObserver(context, { onTabDetailsLoaded(it) }, { onTabDetailsError(it); hideLoadingIfAttached() }))
    }

    /**
     * Hides the host's loading indicator only while attached to a BookDetailsActivity. Any
     * exception is swallowed, so late network callbacks cannot crash.
     */
    private fun hideLoadingIfAttached() {
        try {
            if (isAdded && !isDetached && requireActivity() is BookDetailsActivity) {
                (requireActivity() as BookDetailsActivity).hideLoading()
            }
        } catch (_: Exception) {
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentBookResourcesBinding.inflate(inflater)

    /**
     * Creates a blank, 30 dp tall row that serves as the list's bottom spacer.
     */
    private fun createFooterView(): View {
        return TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(30f)
            )
        }
    }

    /**
     * position is the row to expand and position1 is the scroll base; onSubCatalogLoaded receives
     * them as i and position.
     */
    @SuppressLint("AutoDispose")
    fun loadSubCatalog(data: ResourcesLevelItem, nextLevel: Int, position: Int, position1: Int) {
        val catalog = data.data
        ApiClient.create(ServerApi::class.java).getBookTabDetail(catalog.bookId, catalog.tabId, catalog.catalogId, catalog.path)
                .compose(LifecycleTransformer(this))
                .subscribe(ResultObserver(requireActivity(), {
                    onSubCatalogLoaded(data, position, nextLevel, position1, it)
                }, { onSubCatalogError(it) }, false))
    }
}
