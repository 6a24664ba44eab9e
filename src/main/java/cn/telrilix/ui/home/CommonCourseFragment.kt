/*
 * Shows one list of goods as a paged two-column grid, loaded from ServerApi by id and type, with
 * pull-to-refresh and load-more handled by the refresh layout. initView sets up the header,
 * footer, listeners and a GridLayoutManager whose span per item comes from that item's spnSize,
 * then loads page 1. onRefresh resets pageNum to 1 and onLoadMore raises it before loadGoods runs.
 * loadGoods chooses the endpoint by sourceArg, tags each returned item with spnSize and
 * layoutType, and merges the page into rows, which both the adapter and the span lookup read.
 * Clicks are routed by layoutType to book details, course details, a nested DataListActivity or
 * the exchange center.
 */
package cn.telrilix.ui.home

import cn.telrilix.base.BaseFragment
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentCommonCourseBinding
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.R
import cn.telrilix.adapter.HomeAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.BaseListEntity
import cn.telrilix.entity.CommonEntity
import cn.telrilix.ui.book.BookDetailsActivity
import cn.telrilix.ui.course.CourseDetailsActivity
import cn.telrilix.ui.exchange.ExchangeCenterActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.zy.base_view.view.MyRefreshHeader
import org.greenrobot.eventbus.EventBus
import cn.telrilix.api.ApiClient
/**
 * 通用课程列表页
 */
class CommonCourseFragment : BaseFragment<FragmentCommonCourseBinding>() {

    /**
     * Arguments are read lazily through requireArguments, so the first access throws if the
     * fragment was created without a bundle; newInstance always supplies one.
     */
    val idArg: String? by lazy {
        requireArguments().getString(ID_ARG)
    }

    val typeArg: String? by lazy {
        requireArguments().getString(TYPE_ARG)
    }

    val sourceArg: String? by lazy {
        requireArguments().getString(SOURCE_ARG)
    }

    /**
     * getInt yields 0 when the key is absent; newInstance defaults it to 2.
     */
    val styleTypeArg: Int by lazy {
        requireArguments().getInt(STYLE_TYPE_ARG)
    }

    /**
     * 每页数量
     */
    var pageSize = 10

    /**
     * 页数
     */
    var pageNum = 1

    /**
     * 列表数据
     */
    var rows: ArrayList<CommonEntity> = ArrayList()

    /**
     * 适配器
     */
    val adapter: HomeAdapter by lazy {
        // The callback receives an unused first value, the clicked item and a flag string; only
        // layoutType 4 looks at the flag.
        HomeAdapter(ArrayList()) { _, item, flag ->
            when (item.layoutType) {
                1 -> {
                    val bundle = Bundle()
                    bundle.putString("id", item.bookId)
                    launchActivity(BookDetailsActivity::class.java, bundle)
                }
                2 -> {
                    // Ended courses stop here with a message and open nothing.
                    if (item.isEnd) {
                        showMessage("课程已失效")
                        return@HomeAdapter
                    }
                    val bundle = Bundle()
                    // id and id2 are sent empty; the course is identified only by id3.
                    bundle.putString("id", "")
                    bundle.putString("id2", "")
                    //课程ID
                    bundle.putString("id3", item.courseId)
                    CourseDetailsActivity.startNewInstance(requireContext(), bundle)
                }
                3 -> {
                    val bundle = Bundle()
                    bundle.putString("title", item.name)
                    bundle.putString("id", item.id)
                    bundle.putString("type", "3")
                    // The item's titleSpan is passed on as the styleType extra of the list that
                    // opens.
                    bundle.putInt("styleType", item.titleSpan)
                    launchActivity(DataListActivity::class.java, bundle)
                }
                4 -> {
                    when (flag) {
                        "toDetails" -> {
                            val bundle = Bundle()
                            bundle.putString("id", item.bookId)
                            launchActivity(BookDetailsActivity::class.java, bundle)
                        }
                        "toChange" -> {
                            val bundle = Bundle()
                            // A goodsType of "3" opens the exchange center with type "2"; every
                            // other goodsType opens it with "1".
                            bundle.putString("type", if (item.goodsType == "3") "2" else "1")
                            launchActivity(ExchangeCenterActivity::class.java, bundle)
                        }
                        else -> {

                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * 刷新数据
     */
    @SuppressLint("AutoDispose")
    private fun loadGoods() {
        // Source "3" uses the recommend endpoint and applies styleTypeArg to every item. Any other
        // source, including the default "", uses the functional list with a fixed span of 2.
        if (sourceArg == "3") {
            ApiClient.create(ServerApi::class.java).getMoreRecommendGoods(idArg, typeArg, pageNum, pageSize)
                .compose(LifecycleTransformer(this))
                .subscribe(ResultObserver(requireContext(), {
                    for (item in it.rows) {
                        //当前行的size（span size）
                        item.spnSize = styleTypeArg
                        // With styleType 1 each item gets spnSize 1, so two cards share a row of
                        // the 2-column grid, and all of them use layoutType 4. Otherwise spnSize
                        // is styleTypeArg, which gives one item per row when it is 2.
                        if (styleTypeArg == 1) {
                            item.layoutType = 4
                        } else {
                            // goodsType "1" items are shown as courses (layoutType 2); everything
                            // else is shown as a book (layoutType 1).
                            if (item.goodsType == "1") {
                                item.layoutType = 2
                                //不显示直播中文本
                                item.showLiveText = false
                            } else {
                                item.layoutType = 1
                            }
                        }
                    }
                    // The first page replaces earlier rows, ends the refresh animation and drops
                    // any footer views.
                    if (pageNum == 1) {
                        rows.clear()
                        binding.refresh.finishRefresh()
                        adapter.removeAllFooterView()
                    }
                    rows.addAll(it.rows)
                    // Load-more stays open while the server total exceeds what is held. For
                    // example, with total 23 and pageSize 10, pages 1 and 2 leave 10 and 20 rows,
                    // and page 3 brings 23, which ends the paging with no more data.
                    if (it.total.toInt() > rows.size) {
                        binding.refresh.finishLoadMore()
                    } else {
                        binding.refresh.finishLoadMoreWithNoMoreData()
                    }
                    if (pageNum == 1) {
                        // The first page resets the adapter data and only then installs the empty
                        // view; later pages just notify the adapter.
                        adapter.setNewData(rows)
                        adapter.emptyView = createEmptyView()
                    } else {
                        adapter.notifyDataSetChanged()
                    }
                }, {
                    // The failure path stops whichever animation the request started.
                    if (pageNum == 1) {
                        binding.refresh.finishRefresh()
                    } else {
                        binding.refresh.finishLoadMore()
                    }
                    // Page numbers above 1 are rolled back, so the next load-more asks for the
                    // failed page again. The retry action restores it first: if page 3 fails,
                    // pageNum drops to 2 and retry sets it back to 3 before reloading.
                    val failedPage = pageNum
                    if (pageNum > 1) pageNum--
                    showRetry { pageNum = failedPage; loadGoods() }
                }))
        } else {
            // This branch mirrors the one above, but every item gets span 2.
            ApiClient.create(ServerApi::class.java).getFunctionalGoodsList(idArg, typeArg, pageNum, pageSize)
                .compose(LifecycleTransformer(this))
                .subscribe(ResultObserver(requireContext(), {
                    for (item in it.rows) {
                        //当前行的size（span size）
                        item.spnSize = 2
                        if (item.goodsType == "1") {
                            item.layoutType = 2
                            //不显示直播中文本
                            item.showLiveText = false
                        } else {
                            item.layoutType = 1
                        }
                    }
                    if (pageNum == 1) {
                        rows.clear()
                        binding.refresh.finishRefresh()
                        adapter.removeAllFooterView()
                    }
                    rows.addAll(it.rows)
                    if (it.total.toInt() > rows.size) {
                        binding.refresh.finishLoadMore()
                    } else {
                        binding.refresh.finishLoadMoreWithNoMoreData()
                    }
                    if (pageNum == 1) {
                        adapter.setNewData(rows)
                        adapter.emptyView = createEmptyView()
                    } else {
                        adapter.notifyDataSetChanged()
                    }
                }, {
                    if (pageNum == 1) {
                        binding.refresh.finishRefresh()
                    } else {
                        binding.refresh.finishLoadMore()
                    }
                    val failedPage = pageNum
                    if (pageNum > 1) pageNum--
                    showRetry { pageNum = failedPage; loadGoods() }
                }))
        }
    }

    /**
     * 创建空布局
     */
    private fun createEmptyView(): View {
        // The view is inflated against the list's parent with attachToRoot false, so it takes that
        // parent's layout params without being added to it.
        return layoutInflater.inflate(
            R.layout.empty_layout,
            binding.rvList.parent as ViewGroup,
            false
        )
    }

    /**
     * Setting pageNum to 1 makes loadGoods clear rows and reset the adapter when the request
     * succeeds.
     */
    private fun onRefresh(it: RefreshLayout) {
        pageNum = 1
        loadGoods()
    }

    private fun onLoadMore(it: RefreshLayout) {
        // pageNum is raised before the request; loadGoods lowers it again if the request fails.
        pageNum++
        loadGoods()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCommonCourseBinding {
        return FragmentCommonCourseBinding.inflate(inflater);
    }

    override fun initView() {
        binding.refresh.setRefreshHeader(MyRefreshHeader(requireContext()))
        binding.refresh.setRefreshFooter(ClassicsFooter(requireContext()))
        binding.refresh.setOnRefreshListener(::onRefresh)

        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = adapter

        // Load-more can fire even when the first page does not fill the screen.
        binding.refresh.setEnableLoadMoreWhenContentNotFull(true)
        binding.refresh.setOnLoadMoreListener(::onLoadMore)

        // The grid has 2 columns, so a spnSize of 2 fills a whole row and a spnSize of 1 fills
        // half of one.
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvList.layoutManager = gridLayoutManager
        binding.rvList.adapter = adapter
        //每个item所占列数取自其spnSize
        adapter.setSpanSizeLookup(object : BaseQuickAdapter.SpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
                // The lookup indexes rows directly, so rows must stay in the same order as the
                // adapter's positions.
                return rows[position].spnSize
            }
        })
        pageNum = 1
        loadGoods()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering happens only when this fragment is currently an EventBus subscriber, so no
        // unregister call is made for an unregistered fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    companion object {
        /**
         * The defaults, an empty source and styleType 2, select the functional-list endpoint and
         * full-width items.
         */
        @JvmStatic
        fun newInstance(id: String, type: String, source: String = "", styleType: Int = 2): CommonCourseFragment {
            val fragment = CommonCourseFragment()
            val bundle = Bundle()
            bundle.putString(ID_ARG, id)
            bundle.putString(TYPE_ARG, type)
            bundle.putString(SOURCE_ARG, source)
            bundle.putInt(STYLE_TYPE_ARG, styleType)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * These keys name both the bundle entries that newInstance writes and the ones that the
         * lazy argument properties read.
         */
        const val TYPE_ARG = "type"
        const val SOURCE_ARG = "source"
        const val STYLE_TYPE_ARG = "styleType"
        const val ID_ARG = "id"
    }
}

/**
 * The factory in the form DataListActivity calls: type is the list's id, type2 the tab's id and tab
 * the list's type, which the fragment keeps as id, type and source.
 */
fun CommonCourseFragment.Companion.newInstance(type: String, type2: String, tab: String, styleType: Int) =
    CommonCourseFragment.newInstance(id = type, type = type2, source = tab, styleType = styleType)
