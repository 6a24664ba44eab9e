/*
 * Shows a paged, pull-to-refresh list of search results fetched by id, type and a query parameter,
 * and opens a book or course screen when an item is tapped. initView wires the refresh layout and
 * grid, then calls loadData with page 1. Each response goes to onDataLoaded or onLoadError, which
 * both read and adjust the shared page counter. The items list is shared by the adapter and the
 * span lookup, so it must stay in step with the displayed rows.
 */
package cn.telrilix.ui.home

import cn.telrilix.base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentCommonCourseBinding
import cn.telrilix.R
import cn.telrilix.adapter.HomeAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.BaseListEntity
import cn.telrilix.entity.CommonEntity
import cn.telrilix.ui.book.BookDetailsActivity
import cn.telrilix.ui.course.CourseDetailsActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.zy.base_view.view.MyRefreshHeader
import app.network.LifecycleTransformer
import app.network.ResultObserver
import org.greenrobot.eventbus.EventBus
import cn.telrilix.api.ApiClient
class SearchCourseFragment : BaseFragment<FragmentCommonCourseBinding>() {
    /**
     * The lazy getters call requireArguments, which throws if the fragment was not built through
     * newInstance or otherwise given arguments.
     */
    val idArgument by lazy { requireArguments().getString(ARG_ID) }
    val typeArgument by lazy { requireArguments().getString(ARG_TYPE) }
    val paramArgument by lazy { requireArguments().getString(ARG_PARAM) }

    /**
     * Starts at 1; onRefresh resets it, onLoadMore increments it, and onLoadError may step it
     * back.
     */
    var page: Int = 1

    var pageSize: Int = 10
    var items: ArrayList<CommonEntity> = ArrayList()

    companion object {
        const val ARG_ID = "id"
        const val ARG_TYPE = "type"
        const val ARG_PARAM = "param"

        @JvmStatic
        fun newInstance(id: String, type: String, param: String): SearchCourseFragment =
            SearchCourseFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ID, id)
                    putString(ARG_TYPE, type)
                    putString(ARG_PARAM, param)
                }
            }
    }


    private fun loadData() {
        // The request is bound to this fragment's lifecycle through LifecycleTransformer.
        ApiClient.create(ServerApi::class.java)
            .getSearchResult(idArgument, typeArgument, paramArgument, page, pageSize).compose(
                LifecycleTransformer(
                    this
                )
            ).subscribe(
                ResultObserver(requireContext(), { data: BaseListEntity<CommonEntity> -> onDataLoaded(data) }) { e: Throwable ->
                    onLoadError(e)
                })
    }

    /**
     * Marks every row as two spans wide and picks its layout. goodsType "1" becomes layoutType 2,
     * which is a course; any other value becomes 1, which is a book.
     */
    private fun onDataLoaded(entity: BaseListEntity<CommonEntity>) {
        entity.rows.forEach {
            it.spnSize = 2
            if (it.goodsType == "1") {
                it.layoutType = 2
                it.showLiveText = false
            } else {
                it.layoutType = 1
            }
        }
        // A first page replaces the old rows and clears any footer views before the new rows are
        // added.
        if (page == 1) {
            items.clear()
            binding.refresh.finishRefresh()
            adapter.removeAllFooterView()
        }

        items.addAll(entity.rows)
        // For example, if total is 25 and pages of 10 have filled items to 25, 25 > 25 is false,
        // so no more loads are offered.
        val isHasMore = entity.total.toInt() > items.size
        if (isHasMore) {
            binding.refresh.finishLoadMore()
        } else {
            binding.refresh.finishLoadMoreWithNoMoreData()
        }

        if (page == 1) {
            // Later pages only call notifyDataSetChanged. This relies on the adapter keeping the
            // items list it was given here.
            adapter.setNewData(items)
            adapter.setEmptyView(createEmptyView())
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    private fun onLoadError(e: Throwable) {
        if (page == 1) {
            binding.refresh.finishRefresh()
        } else {
            binding.refresh.finishLoadMore()
        }
        // If page 3 fails, page drops to 2 so the next load-more asks for 3 again. Retry instead
        // restores 3 directly and reloads.
        val failedPage = page
        if (page > 1) page--
        showRetry {
            page = failedPage
            loadData()
        }
    }

    private fun createEmptyView(): View {
        return layoutInflater.inflate(
            R.layout.empty_search_layout,
            binding.rvList.parent as ViewGroup,
            false
        )
    }



    /**
     * Dispatches taps on layoutType. Type 1 opens book details by bookId, and type 2 opens course
     * details by courseId unless isEnd is set.
     */
    val adapter: HomeAdapter by lazy {
        HomeAdapter(ArrayList()) { _: Int, item, _ ->
            when (item.layoutType) {
                1 -> {
                    val bundle = Bundle()
                    bundle.putString("id", item.bookId)
                    startActivityWithBundle(BookDetailsActivity::class.java, bundle)
                }

                2 -> {
                    if (!item.isEnd) {
                        val bundle = Bundle()
                        bundle.putString("id", "")
                        bundle.putString("id2", "")
                        bundle.putString("id3", item.courseId)
                        CourseDetailsActivity.startNewInstance(requireContext(), bundle)
                    } else {
                        // Ended courses only show a toast and do not open a screen.
                        toast("课程已失效")
                    }
                }
            }
        }
    }

    private fun onRefresh(it: RefreshLayout) {
        page = 1
        loadData()
    }

    private fun onLoadMore(it: RefreshLayout) {
        page++
        loadData()
    }


    override fun initView() {
        binding.refresh.setRefreshHeader(MyRefreshHeader(requireContext()))
        binding.refresh.setRefreshFooter(ClassicsFooter(requireContext()))
        binding.refresh.setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = adapter
        // Allows load-more to trigger even when a short first page does not fill the screen.
        binding.refresh.setEnableLoadMoreWhenContentNotFull(true)
        binding.refresh.setOnLoadMoreListener { refreshLayout -> onLoadMore(refreshLayout) }

        // The two-span grid replaces the linear manager set above. Since every row's spnSize is 2,
        // each item takes a full row.
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvList.layoutManager = gridLayoutManager
        binding.rvList.adapter = adapter

        adapter.setSpanSizeLookup(
            object : BaseQuickAdapter.SpanSizeLookup {
                override fun getSpanSize(manager: GridLayoutManager?, position: Int): Int {
                    // Indexes items by adapter position, so the adapter must show exactly the rows
                    // held in items.
                    return items[position].spnSize
                }
            })
        page = 1
        loadData()
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCommonCourseBinding {
        return FragmentCommonCourseBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from EventBus only if this fragment is currently registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
