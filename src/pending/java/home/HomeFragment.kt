/*
 * Builds the home screen from three server lists: shortcut tabs shown in a header grid,
 * search-hint tabs, and recommended goods shown in a two-column grid. initViews wires the
 * listeners and starts all three requests, and each success callback updates the adapters or the
 * search box. onRecommendLoaded flattens the recommend sections into commonEntities, and the
 * grid's span lookup reads each item's span from that list by position. A successful tab load also
 * uploads locally stored watch records and the push mark, then starts a hint-rotation loop bound
 * to the view lifecycle. The EventBus subscription is registered in initViews and removed in
 * onDestroy.
 */
package home

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeFragmentBinding
import cn.telrilix.R
import cn.telrilix.adapter.HomeAdapter
import cn.telrilix.adapter.HomeTabAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.ActivateEntity
import cn.telrilix.entity.CommonEntity
import cn.telrilix.entity.CommonTabEntity
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.FunTabEntity
import cn.telrilix.entity.HomeEntity
import cn.telrilix.entity.RecordDataEntity
import cn.telrilix.entity.RecordEntity
import cn.telrilix.ui.book.BookDetailsActivity
import cn.telrilix.ui.course.CourseDetailsActivity
import cn.telrilix.ui.exchange.ExchangeCenterActivity
import cn.telrilix.ui.home.DataListActivity
import cn.telrilix.ui.home.SearchDataActivity
import cn.telrilix.utils.ChannelUtils
import cn.telrilix.utils.StatisticsHelper
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.reflect.TypeToken
import com.zy.base_view.view.MyRefreshHeader
import config.ConfigKeys
import app.network.ResultObserver
import app.network.LifecycleTransformer
import cn.telrilix.api.ApiClient
import app.common.PreferenceStore
import config.AppUrls
import cn.telrilix.base.BaseFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment<HomeFragmentBinding>() {

    companion object {
        /**
         * Bundle key under which newInstance stores the id argument.
         */
        var idKey: String = "id"

        @JvmStatic
        fun newInstance(id: String): HomeFragment {
            val it = HomeFragment()
            val b = Bundle()
            b.putString(idKey, id)
            it.arguments = b
            return it
        }
    }


    /**
     * Shortcut grid inside the header view, kept so onConfigurationChanged can change its column
     * count; it stays null until createHeaderView runs.
     */
    private var tabRecyclerView: RecyclerView? = null
    /**
     * Index into tabEntities of the hint shown in the search box; the rotation loop advances it
     * and the search click passes that tab's title and id.
     */
    var tabIndex = 0
    var refreshing = false

    var activateEntity: ActivateEntity? = null
    /**
     * Flattened recommend list: each section's title entry is followed by its goods, and the span
     * lookup reads spnSize from it.
     */
    var commonEntities = ArrayList<CommonEntity>()
    var tabEntities = ArrayList<CommonTabEntity>()

    /**
     * Click handling branches on the layoutType set in onRecommendLoaded: 1 book, 2 course, 3
     * section title, 4 goods in a styleType "1" section, where the type string picks the action.
     */
    val homeAdapter: HomeAdapter by lazy { HomeAdapter(ArrayList()) { _, item, type ->
        when (item.layoutType) {
            1 -> {
                val b = Bundle()
                b.putString("id", item.bookId)
                startActivity(BookDetailsActivity::class.java, b)
            }
            2 -> {
                if (!item.isEnd) {
                    val b = Bundle()
                    b.putString("id", "")
                    b.putString("id2", "")
                    // Course details receives empty id and id2, with the course id carried in id3.
                    b.putString("id3", item.courseId)
                    CourseDetailsActivity.start(requireContext(), b)
                } else {
                    // Shown when item.isEnd is true, instead of opening the course.
                    showMessage("课程已失效")
                }
            }
            3 -> {
                val b = Bundle()
                b.putString("title", item.name)
                b.putString("id", item.id)
                b.putString("type", "3")
                // Passes the section's titleSpan, which is 1 for styleType "1" and 2 otherwise,
                // under the key styleType.
                b.putInt("styleType", item.titleSpan)
                startActivity(DataListActivity::class.java, b)
            }
            4 -> {
                when (type) {
                    "toDetails" -> {
                        val b = Bundle()
                        b.putString("id", item.bookId)
                        startActivity(BookDetailsActivity::class.java, b)
                    }
                    "toChange" -> {
                        val b = Bundle()
                        // goodsType "3" opens the exchange center with type "2"; any other
                        // goodsType uses "1".
                        b.putString("type", if (item.goodsType == "3") "2" else "1")
                        startActivity(ExchangeCenterActivity::class.java, b)
                    }
                }
            }

        }
    } }

    /**
     * A shortcut tap opens DataListActivity with type "1" and the tab's gradeId as id.
     */
    val homeTabAdapter: HomeTabAdapter by lazy { HomeTabAdapter{ _, item ->
        val b = Bundle()
        b.putString("title", item.title)
        b.putString("id", item.gradeId)
        b.putString("type", "1")
        startActivity(DataListActivity::class.java, b)
    } }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomeFragmentBinding {
        return HomeFragmentBinding.inflate(inflater)
    }

    override fun initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Side system-bar insets become horizontal padding, and the top inset becomes the height
        // of statusBarView instead of padding. A zero top inset yields a height of 1 px rather
        // than 0. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val sys = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(sys.left, 0, sys.right, 0)
            binding.statusBarView.layoutParams.height = if (sys.top == 0) 1 else sys.top
            insets
        }

        binding.searchLayout.setOnClickListener {
            val b = Bundle()
            // Before tabs load, or if tabIndex is out of range, search opens with an empty bundle.
            if (tabEntities.size > 0 && tabIndex < tabEntities.size) {
                b.putString("title", tabEntities[tabIndex].title)
                b.putString("id", tabEntities[tabIndex].id)
            }
            startActivity(SearchDataActivity::class.java, b)
        }
        binding.refreshLayout.setRefreshHeader(MyRefreshHeader(requireContext()))
        // Refresh reloads the shortcut and recommend lists but not the tabs. The refresh animation
        // ends at once, without waiting for either response.
        binding.refreshLayout.setOnRefreshListener {
            loadFunctionalList()
            loadRecommendList()
            binding.refreshLayout.finishRefresh()
        }
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = homeAdapter
        // The grid has 2 spans. Goods in styleType "1" sections have spnSize 1 and sit two per
        // row, while other goods have spnSize 2 and fill a row. For example, a styleType "1"
        // section with 3 goods shows its title, then two goods side by side, then one alone.
        homeAdapter.setSpanSizeLookup { _, position ->
            commonEntities[position].spnSize
        }
        binding.exchangeLayout.setOnClickListener { startActivity(ExchangeCenterActivity::class.java) }
        // The three requests are independent, so their results can arrive in any order.
        loadFunctionalList()
        loadTabs()
        loadRecommendList()
    }

    /**
     * 上传观看记录
     */
    @SuppressLint("AutoDispose")
    fun uploadWatchRecords(type: String = "2") {
        // The stored value is a JSON list of RecordEntity; a null or empty string skips both the
        // upload and the tracking.
        val it = PreferenceStore.getInstance().getString(AppUrls.WATCH_RECORDS)
        if (!it.isNullOrEmpty()) {
            val entities : List<RecordEntity> = gson().fromJson(it, object: TypeToken<List<RecordEntity>>() {}.type)
            //提交到后端
            val entity = RecordDataEntity()
            entity.records.addAll(entities)
            entity.type = type
            // On success, onRecordSaved clears the stored records so they are not sent again. On
            // error, nothing is cleared and the same records are sent on the next call.
            ApiClient.create(ServerApi::class.java)
                .saveVideoViewRecord(entity)
                .compose(LifecycleTransformer(this))
                .subscribe(ResultObserver(requireContext(), { onRecordSaved(it) }, { onRecordSaveError(it) }, false))

            //统计打点
            entities.forEach { item ->
                val map = HashMap<String, Any>()
                map["useTime"] = item.viewSumDuration
                map["firstId"] = item.resourceId
                map["xType"] = type
                StatisticsHelper.trackEvent(item.customerId, "WatchClassTime", map)
            }
        }
    }

    private fun onRecordSaved(it: Any?) {
        // 上传成功后清空本地记录
        PreferenceStore.getInstance().put(AppUrls.WATCH_RECORDS, "")
    }

    private fun onRecordSaveError(it: Throwable) {

    }

    @SuppressLint("AutoDispose")
    private fun uploadPushMark() {
        ChannelUtils.init(requireContext())
        val registrationId = PreferenceStore.getInstance().getString("registrationID")
        // The push mark is sent only when a non-empty registrationID is stored and PUSH_ENABLED is
        // true.
        if (registrationId.isNotEmpty() && PreferenceStore.getInstance().getBoolean(ConfigKeys.PUSH_ENABLED)) {
            ApiClient.create(ServerApi::class.java)
                .updatePushMark()
                .compose(LifecycleTransformer(this))
                .subscribe(ResultObserver(requireContext(), { onPushMarkUpdated(it) }, { onPushMarkError(it) }, false))
        }
    }

    private fun onPushMarkUpdated(it: ActivateEntity) {

    }

    private fun onPushMarkError(it: Throwable) {

    }

    @SuppressLint("AutoDispose", "NotifyDataSetChanged")
    fun loadFunctionalList() {
        ApiClient.create(ServerApi::class.java)
            .getFunctionalList()
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(requireContext(), { onFunctionalListLoaded(it) }, { onFunctionalListError(it) }))
    }

    private fun onFunctionalListLoaded(it: List<FunTabEntity>) {
        // An empty list keeps any existing header. A non-empty list replaces the header with a
        // freshly built one.
        if (it.size > 0) {
            homeAdapter.removeAllHeaderView()
            homeAdapter.addHeaderView(createHeaderView(it as ArrayList<FunTabEntity>))
            homeAdapter.notifyDataSetChanged()
        }
    }

    private fun onFunctionalListError(it: Throwable) {

    }

    fun createHeaderView(ord: ArrayList<FunTabEntity>): View {
        // The view is inflated against the recycler's parent for layout params but not attached,
        // because the adapter adds it as a header.
        val view = layoutInflater.inflate(R.layout.head_view, binding.recyclerView.parent as ViewGroup, false)
        tabRecyclerView = view.findViewById(R.id.rvTab)
        // The grid uses 8 columns on a tablet in landscape and 4 otherwise; onConfigurationChanged
        // applies the same rule.
        if (DeviceUtils.isTablet() && ScreenUtils.isLandscape()) {
            tabRecyclerView?.layoutManager = GridLayoutManager(requireContext(), 8)
        } else {
            tabRecyclerView?.layoutManager = GridLayoutManager(requireContext(), 4)
        }
        tabRecyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // The column is derived from (position + 1) % 4. A result of 1 is the first column
                // (12 dp left, 17 dp right), 0 is the fourth (17 dp left, 12 dp right), and
                // anything else gets 17 dp on both sides. For example, position 3 gives 4 % 4 = 0.
                // In the 8-column layout this pattern repeats twice per row.
                val index = (parent.getChildAdapterPosition(view) + 1) % 4
                if (index == 1) {
                    outRect.left = SizeUtils.dp2px(12F)
                    outRect.right = SizeUtils.dp2px(17F)
                } else if (index == 0) {
                    outRect.left = SizeUtils.dp2px(17F)
                    outRect.right = SizeUtils.dp2px(12F)
                } else {
                    outRect.left = SizeUtils.dp2px(17F)
                    outRect.right = SizeUtils.dp2px(17F)
                }
            }
        })
        tabRecyclerView?.adapter = homeTabAdapter
        // Puts the shortcuts into the single shared homeTabAdapter, so rebuilding the header
        // replaces its data.
        homeTabAdapter.setNewData(ord)
        return view
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Does nothing until the header has been built at least once.
        if (tabRecyclerView != null) {
            if (DeviceUtils.isTablet() && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                tabRecyclerView?.layoutManager = GridLayoutManager(requireContext(), 8)
            } else {
                tabRecyclerView?.layoutManager = GridLayoutManager(requireContext(), 4)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @SuppressLint("AutoDispose")
    fun loadRecommendList() {

        ApiClient.create(ServerApi::class.java)
            .getRecommendList()
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(requireContext(), { onRecommendLoaded(it) }, { onRecommendError(it) }))

    }

    /**
     * Rebuilds commonEntities from scratch on each response: a title entry is added per section,
     * followed by that section's goods.
     */
    private fun onRecommendLoaded(it: List<HomeEntity>) {
        commonEntities.clear()
        it.forEach { item ->
            val common = CommonEntity(3, 2)
            common.name = item.title
            common.id = item.id
            common.titleSpan = if (item.styleType == "1") 1 else 2
            commonEntities.add(common)

            item.goodsList.forEach { child ->
                if (item.styleType == "1") {
                    child.spnSize = 1
                    child.layoutType = 4
                } else {
                    child.spnSize = 2
                    if (child.goodsType == "1") {
                        child.layoutType = 2
                    } else {
                        child.layoutType = 1
                    }
                }
                commonEntities.add(child)
            }
        }
        // Passes the same list that the span lookup indexes into.
        homeAdapter.setNewData(commonEntities)
    }

    private fun onRecommendError(it: Throwable) {

    }

    @SuppressLint("AutoDispose")
    fun loadTabs() {

        ApiClient.create(ServerApi::class.java)
            .getTabByType("2", "")
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(requireContext(), { onTabLoaded(it) }, { onTabError(it) }, false))

    }

    private fun onTabError(it: Throwable) {

    }

    private fun onTabLoaded(it: List<CommonTabEntity>) {
        // Watch-record upload (type "1") and the push-mark update run only when the tab request
        // succeeds.
        uploadWatchRecords(type = "1")
        uploadPushMark()

        tabEntities.clear()
        tabEntities.addAll(it)
        // The rotation advances before its first delay, so the title set on the next line is
        // replaced at once. For example, with 3 tabs and tabIndex 0, the hint moves to 1
        // immediately, to 2 after 3 s, then wraps to 0. With one tab, tabIndex stays 0. The loop
        // ends when the view lifecycle scope is cancelled.
        if (it.size > 0) {
            binding.searchLabel.text = tabEntities[tabIndex].title
            // 每3秒轮换搜索框提示文字
            viewLifecycleOwner.lifecycleScope.launch {
                while (isActive) {
                    if (tabIndex >= tabEntities.size - 1) {
                        tabIndex = 0
                    } else {
                        tabIndex++
                    }
                    binding.searchLabel.text = tabEntities[tabIndex].title
                    delay(3000)
                }
            }
        }
    }

    /**
     * goodsType "1" opens course details with the id in id3 and an extra argument of 1. Any other
     * goodsType opens book details with the NEW_TASK and CLEAR_TOP flags.
     */
    private fun navigateToGoods(entity: ActivateEntity) {
        if (entity.goodsType == "1") {
            val b = Bundle()
            b.putString("id", "")
            b.putString("id2", "")
            b.putString("id3", entity.goodsId)
            CourseDetailsActivity.start(requireContext(), b, 1)
        } else {
            val b = Bundle()
            b.putString("id", entity.goodsId)
            startActivity(BookDetailsActivity::class.java, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, b)
        }
    }

    /**
     * Delivered on the main thread through the EventBus registration made in initViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(msg: EventMessage) {
        when (msg.action) {
            "ScanActivity0" -> {
            }

            "signAgreement" -> {
            }
        }
    }
}
