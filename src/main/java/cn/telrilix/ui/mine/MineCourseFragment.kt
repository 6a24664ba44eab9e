/*
 * Shows a paged two-column grid of the user's books or courses, chosen by the id passed to
 * newInstance. initView wires the grid, adapter and refresh layout, then loads page 1.
 * Pull-to-refresh resets page to 1, and load-more increments it before calling loadCourses.
 * loadCourses picks the endpoint, and the success handlers merge rows into the shared courses
 * list, which both the adapter and the span lookup read. The error handlers roll page back and
 * offer a retry that restores the failed page.
 */
package cn.telrilix.ui.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import cn.telrilix.base.BaseFragment
import cn.telrilix.R
import cn.telrilix.adapter.HomeAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.BaseListEntity
import cn.telrilix.entity.CommonEntity
import cn.telrilix.ui.book.BookDetailsActivity
import cn.telrilix.ui.course.CourseDetailsActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.zy.base_view.view.MyRefreshHeader
import app.binding.MineCourseBinding
import cn.telrilix.api.ApiClient
import app.network.LifecycleTransformer
import app.network.ResultObserver
import org.greenrobot.eventbus.EventBus

class MineCourseFragment : BaseFragment<MineCourseBinding>() {
    companion object {
        const val ARG_ID = "id"

        @JvmStatic
        fun newInstance(id: String): MineCourseFragment {
            val fragment = MineCourseFragment()
            // courseId reads this argument through requireArguments, so a fragment built without
            // newInstance throws on first access to courseId.
            fragment.arguments = Bundle().apply {
                putString(ARG_ID, id)
            }
            return fragment
        }
    }

    // "1" loads the book list, anything else the course list
    val courseId: String? by lazy { requireArguments().getString(ARG_ID) }

    val adapter: HomeAdapter by lazy {
        // Clicks branch on layoutType, which the load handlers set to 1 for books and 2 for
        // courses. Book clicks read bookId from courses by position, while course clicks read
        // adapter.data.
        HomeAdapter(ArrayList()) { position, item, _ ->
            when (item.layoutType) {
                1 -> {
                    Bundle().apply {
                        putString("id", courses[position].bookId)
                        openActivity(BookDetailsActivity::class.java, this)
                    }
                }
                2 -> onCourseItemClick(position)
            }
        }
    }

    /**
     * page is 1-based. The load-more listener increments it before requesting, and the error
     * handlers step it back.
     */
    var page = 1
    var pageSize = 10
    /**
     * Rows accumulate here across pages and are cleared only when page 1 succeeds.
     */
    var courses = ArrayList<CommonEntity>()

    fun onCourseItemClick(position: Int) {
        // Items with isEnd set only show a toast and never open the details screen.
        if (!adapter.data[position].isEnd) {
            val bundle = Bundle().apply {
                // id and id2 are sent empty, and the course id goes under id3.
                putString("id", "")
                putString("id2", "")
                putString("id3", adapter.data[position].courseId)
            }
            CourseDetailsActivity.startNewInstance(requireContext(), bundle)
        } else {
            showToast("课程已失效")
        }
    }

    @SuppressLint("AutoDispose", "NotifyDataSetChanged", "SetTextI18n")
    private fun loadCourses() {
        if (courseId == "1") {
            ApiClient.create(ServerApi::class.java).getMyBookList1(page, pageSize)
                .compose(LifecycleTransformer(requireActivity()))
                .subscribe(
                    ResultObserver(requireActivity(), { onBookListLoaded(it) }, { onBookLoadError(it) }
            ))
        } else {
            ApiClient.create(ServerApi::class.java).getMyCourseList1(page, pageSize)
                .compose(LifecycleTransformer(requireActivity()))
                .subscribe(
                    ResultObserver(requireActivity(), { onCourseListLoaded(it) }, { onCourseLoadError(it) }
            ))
        }
    }

    private fun onCourseLoadError(e: Throwable) {
        // Stops whichever indicator started this request.
        if (page == 1) binding.refresh.finishRefresh() else binding.refresh.finishLoadMore()
        val failedPage = page
        // Rolls back so the next load-more asks for the same page. For example, a failure on page
        // 3 leaves page at 2, and load-more raises it to 3 again. The retry action sets page
        // straight back to 3.
        if (page > 1) page--
        showRetry { page = failedPage; loadCourses() }
    }

    private fun onBookListLoaded(data: BaseListEntity<CommonEntity>) {
        if (page == 1) {
            courses.clear()
            binding.refresh.finishRefresh()
        }
        data.rows.forEach { it.showLiveText = true }
        courses.addAll(data.rows)
        // For example, with total 25, after page 2 there are 20 rows, so more can load. After page
        // 3 there are 25 rows, so no more data is shown.
        if (data.total.toInt() > courses.size) binding.refresh.finishLoadMore()
        else binding.refresh.finishLoadMoreWithNoMoreData()
        // Relabels every accumulated row, not just the new page. A span of 2 in the 2-column grid
        // makes each item full width.
        courses.forEach {
            it.layoutType = 1
            it.spnSize = 2
        }
        // Page 1 hands the list to the adapter. Later pages were added in place, so a change
        // notification is enough.
        if (page == 1) adapter.setNewData(courses) else adapter.notifyDataSetChanged()
        // The empty view is set only when no rows exist after this load.
        if (courses.isEmpty()) {
            adapter.emptyView = createEmptyView()
        }
    }

    private fun onBookLoadError(e: Throwable) {
        if (page == 1) binding.refresh.finishRefresh() else binding.refresh.finishLoadMore()
        val failedPage = page
        if (page > 1) page--
        showRetry { page = failedPage; loadCourses() }
    }

    private fun onCourseListLoaded(data: BaseListEntity<CommonEntity>) {
        if (page == 1) {
            courses.clear()
            binding.refresh.finishRefresh()
        }
        data.rows.forEach { it.showLiveText = true }
        courses.addAll(data.rows)
        if (data.total.toInt() > courses.size) binding.refresh.finishLoadMore()
        else binding.refresh.finishLoadMoreWithNoMoreData()
        courses.forEach {
            it.layoutType = 2
            it.spnSize = 2
        }
        if (page == 1) adapter.setNewData(courses) else adapter.notifyDataSetChanged()
        if (courses.isEmpty()) {
            adapter.emptyView = createEmptyView()
        }
    }

    private fun createEmptyView(): View {
        // Passes the list's parent so layout params resolve without attaching the view.
        return layoutInflater.inflate(R.layout.empty_layout, binding.rvList.parent as ViewGroup, false)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): MineCourseBinding {
        return MineCourseBinding.inflate(layoutInflater)
    }

    override fun initView() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val barInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The top padding stays 0; only the sides and bottom take the system bar insets.
            v.setPadding(barInsets.left, 0, barInsets.right, barInsets.bottom)
            windowInsets
        }
        binding.rvList.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvList.adapter = adapter
        // Reads courses by position, so courses must stay in step with the adapter's items.
        adapter.setSpanSizeLookup { _, position -> courses[position].spnSize }
        adapter.setNewData(courses)
        binding.refresh.setRefreshHeader(MyRefreshHeader(requireContext()))
        binding.refresh.setRefreshFooter(ClassicsFooter(requireContext()))
        binding.refresh.setOnRefreshListener {
            page = 1
            loadCourses()
        }
        // Lets load-more trigger even when the first page does not fill the screen.
        binding.refresh.setEnableLoadMoreWhenContentNotFull(true)
        binding.refresh.setOnLoadMoreListener {
            page++
            loadCourses()
        }
        // Starts the first load on page 1.
        page = 1
        loadCourses()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
