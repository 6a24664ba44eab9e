/*
 * Lists the user's own books and courses in a two-column grid, with pull-to-refresh. Two
 * independent server requests fill bookList and courseList. Each one that succeeds calls
 * onRefreshList, which rebuilds the flat items list from both lists and hands it to the adapter.
 * Each section gets a title entry first. The span-size lookup and the click listener read that
 * list's layout and span values.
 */
package cn.telrilix.ui.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import cn.telrilix.base.BaseFragment
import app.binding.MineBookCourseBinding
import app.network.LifecycleTransformer
import app.network.ResultObserver

import cn.telrilix.R
import cn.telrilix.adapter.HomeAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.CommonEntity
import cn.telrilix.entity.EventMessage
import cn.telrilix.ui.book.BookDetailsActivity
import cn.telrilix.ui.course.CourseDetailsActivity
import cn.telrilix.ui.exchange.ExchangeCenterActivity

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zy.base_view.view.MyRefreshHeader

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import cn.telrilix.api.ApiClient
import org.greenrobot.eventbus.ThreadMode

class MineBookCourseFragment : BaseFragment<MineBookCourseBinding>() {

    companion object {
        /**
         * newInstance reads this key when it is called, so setArgKey only changes the key used for
         * fragments created after it.
         */
        private var argKey = "id"
        @JvmStatic
        fun newInstance(id: String): MineBookCourseFragment {
            val fragment = MineBookCourseFragment()
            val bundle = Bundle()
            bundle.putString(getArgKey(), id)
            fragment.setArguments(bundle)
            return fragment
        }

        fun getArgKey(): String = argKey
        fun setArgKey(value: String) { argKey = value }
    }

    /**
     * The click listener keeps a reference to this fragment and sends taps to its details and
     * toast helpers.
     */
    val adapter: HomeAdapter by lazy {
        HomeAdapter(
            arrayListOf(),
            HomeAdapterItemClickListener(this)
        )
    }

    var page = 1
    /**
     * Rebuilt from scratch on every refresh, and read by position in the span-size lookup.
     */
    var items = arrayListOf<CommonEntity>()
    /**
     * Books and courses are kept in separate lists so that whichever response arrives can rebuild
     * the combined list with the other's last result.
     */
    var bookList = arrayListOf<CommonEntity>()
    var courseList = arrayListOf<CommonEntity>()

    private fun createEmptyView(): View {
        // The layout parameters come from the list's parent, but the view is not attached because
        // the adapter attaches it.
        val view = layoutInflater.inflate(R.layout.empty_layout, binding.rvList.parent as ViewGroup, false)
        view.findViewById<TextView>(R.id.tv_fun).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.tv_fun).setOnClickListener { openExchangeCenter(it) }
        view.findViewById<TextView>(R.id.tv).text = "空空如也，快去选课学习吧～"
        return view
    }

    private fun openExchangeCenter(view: View) {
        launchActivity(ExchangeCenterActivity::class.java)
    }

    private fun createHeaderView(): View {
        val view = TextView(context)
        view.setHeight(SizeUtils.dp2px(12f))
        return view
    }

    @SuppressLint("AutoDispose")
    private fun loadData() {
        // The two requests finish in either order, and each rebuilds the whole list. The grid may
        // first show only one section. A failed request leaves that section's previous data in
        // place.
        ApiClient.create(ServerApi::class.java)
            .learnMyBookList
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(requireContext(), { data ->
                data!!.forEach { i ->
                    i.showLiveText = true
                }
                // Replaces the previous books outright, so a refresh drops entries the server no
                // longer returns.
                bookList = data as ArrayList<CommonEntity>
                onRefreshList()
            }, {

            }))

        ApiClient.create(ServerApi::class.java)
            .learnMyCourseList
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(requireContext(), { data ->
                data!!.forEach { i ->
                    i.showLiveText = true
                }
                courseList = data as ArrayList<CommonEntity>
                onRefreshList()
            }, {

            }))
    }

    // Layout type 5 is a section title (name and count); books use layout type 1, courses type 2
    private fun onRefreshList() {
        items.clear()
        if (bookList.size > 0) {
            // For example, with 3 books and no courses, items ends up with 4 entries: a title
            // whose count is 3, followed by the three books.
            val item = CommonEntity(5, 2)
            item.setName("我的图书")
            item.setNum(bookList.size)
            items.add(item)
            for (e in bookList) {
                e.setLayoutType(1)
                // A span of 2 in the 2-column grid gives each book a full row.
                e.setSpnSize(2)
                items.add(e)
            }
        }

        // Courses always come after books. An empty list adds no title for that section.
        if (courseList.size > 0) {
            val item = CommonEntity(5, 2)
            item.setName("我的网课")
            item.setNum(courseList.size)
            items.add(item)
            for (e in courseList) {
                e.setLayoutType(2)
                e.setSpnSize(2)
                items.add(e)
            }
        }
        adapter.setNewData(items)

        // The empty view is replaced on each rebuild. The header is removed before it is added, so
        // repeated refreshes keep only one 12dp spacer.
        adapter.emptyView = createEmptyView()
        adapter.removeAllHeaderView()
        adapter.addHeaderView(createHeaderView())
    }

    override fun initView() {
        // The check prevents a second registration if initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvList.layoutManager = layoutManager
        binding.rvList.adapter = adapter

        adapter.setSpanSizeLookup(object : BaseQuickAdapter.SpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
                return items[position].getSpnSize()
            }
        })

        loadData()
        binding.refresh.setRefreshHeader(MyRefreshHeader(requireContext()))
        binding.refresh.setOnRefreshListener {
            loadData()
            // The refresh ends at once rather than when the responses arrive, so the spinner stops
            // before the new data is shown.
            binding.refresh.finishRefresh()
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): MineBookCourseBinding? {
        return MineBookCourseBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters in onDestroy, matching the registration in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(msg: EventMessage) {
        if (msg.action == "signAgreement") {
        }
    }

    /**
     * Implements the adapter's three-argument callback type and ignores the type string.
     */
    private class HomeAdapterItemClickListener(private val fragment: MineBookCourseFragment) : (Int, CommonEntity, String) -> Unit {
        override fun invoke(position: Int, item: CommonEntity, type: String) {
            // Only layout types 1 and 2 react to a tap, so section titles do nothing.
            if (item.getLayoutType() == 1) {
                val bundle = Bundle()
                bundle.putString("id", item.getBookId())
                fragment.openDetails(BookDetailsActivity::class.java, bundle)
            } else if (item.getLayoutType() == 2) {
                // An ended course shows a toast and opens nothing. Otherwise the course id is
                // passed under the id3 key.
                if (!item.isEnd()) {
                    val bundle = Bundle()
                    bundle.putString("id", "")
                    bundle.putString("id2", "")
                    bundle.putString("id3", item.getCourseId())
                    CourseDetailsActivity.startNewInstance(fragment.requireContext(), bundle)
                } else {
                    fragment.showToast("课程已失效")
                }
            }
        }
    }

    private fun openDetails(c: Class<*>, bundle: Bundle) {
        launchActivityWithExtras(c, bundle)
    }

    override fun showToast(tips: String?) {
        toast(tips)
    }
}
