/*
 * Builds the home screen: a two-column grid whose header holds a grid of function tabs and whose
 * body lists recommendation sections, plus a search bar whose hint cycles through tab titles.
 * initView registers with EventBus, wires insets and click handlers, then fires three independent
 * requests; each response handler rewrites shared state (commonList, tabList, tabIndex) and pushes
 * it into the adapters. The tab-label response also uploads locally cached watch records and
 * starts a retry loop that waits for a push registration id. EventBus messages feed
 * handleActivateResult, which picks an activation popup and, for agreement flows, keeps
 * pendingEntity and agreementPending until a sign event or a save response arrives.
 */
package app.home

import config.AppUrls
import cn.telrilix.base.BaseFragment
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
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
import cn.telrilix.api.ApiClient
import app.binding.HomeBinding
import app.common.LogUploader
import app.common.PreferenceStore
import config.ConfigKeys
import app.logmodel.LogItem
import app.network.LifecycleTransformer
import app.network.ResultObserver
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
import cn.telrilix.ui.home.ScanActivity
import cn.telrilix.ui.home.SearchDataActivity
import cn.telrilix.utils.CommonUtils
import cn.telrilix.utils.AnalyticsTracker
import cn.telrilix.view.ExchangeKaoYanPopup
import cn.telrilix.view.ExchangePopup
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zy.base_view.base.BaseViewActivity
import com.zy.base_view.view.MyRefreshHeader
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment<HomeBinding>() {
    /**
     * Set by createTabHeader and kept so onConfigurationChanged can change the column count of the
     * header tab grid after rotation; null until the functional list first loads.
     */
    private var tabRecyclerView: RecyclerView? = null

    /**
     * Index into tabList of the title shown as the search hint; advanced by the rotation loop in
     * onTabsLoaded and read by onSearchClick to pass the current tab to the search page.
     */
    var tabIndex = 0
    /**
     * Handle to the push-id retry loop started in updateRid, so a later call or onDestroy can
     * cancel the running loop.
     */
    private var refreshJob: Job? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): HomeBinding {
        return HomeBinding.inflate(inflater)
    }

    override fun initView() {
        // Guarded so that running initView again on the same instance does not register twice;
        // EventBus throws on a duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v: View, insets: WindowInsetsCompat ->
            applyWindowInsets(v, insets)
        }
        binding.llSearch.setOnClickListener { v: View -> onSearchClick(v) }

        binding.refresh.setRefreshHeader(MyRefreshHeader(requireContext()))
        binding.refresh.setOnRefreshListener { onRefresh() }
        val layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvList.layoutManager = layoutManager
        binding.rvList.adapter = homeAdapter
        // Each row's span comes from the entity's spnSize: 1 takes half of the two-column grid, 2
        // takes the full width. The lookup indexes commonList by position, so it relies on
        // commonList holding the entries shown in the grid.
        homeAdapter.setSpanSizeLookup(object : BaseQuickAdapter.SpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
                return commonList.get(position).spnSize
            }
        })
        binding.ivScan.setOnClickListener { v: View -> onScanClick(v) }

        // The three requests run independently and may finish in any order, since each response
        // fills a separate part of the screen.
        loadFunctionalList()
        getSearchLabel()
        loadRecommendList()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the header tab grid changes: 8 columns on a tablet in landscape, 4 otherwise, the
        // same rule createTabHeader applies when it first builds the grid.
        if (tabRecyclerView != null) {
            if (DeviceUtils.isTablet() && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                tabRecyclerView!!.layoutManager = GridLayoutManager(requireContext(), 8)
            } else {
                tabRecyclerView!!.layoutManager = GridLayoutManager(requireContext(), 4)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the push-id retry loop; the search-hint rotation runs in lifecycleScope and ends
        // when that scope is cancelled.
        refreshJob?.cancel()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * True only while an activation that needs an agreement is waiting; update() acts on a
     * signAgreement event only in that state and clears the flag when it takes one.
     */
    var agreementPending = false
    /**
     * The activation most recently passed to handleActivateResult, reused by the agreement popup,
     * the sign event handler and onAgreementSaved.
     */
    var pendingEntity: ActivateEntity? = null
    /**
     * The agreement popup; onAgreementSaved swaps it for the follow-up popup only while it is
     * still showing.
     */
    var popupView: BasePopupView? = null

    companion object {
        /**
         * Bundle key under which newInstance stores the id.
         */
        var argKey="id";
        @JvmStatic
        fun newInstance(id: String): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle()
            args.putString(argKey, id)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Tapping a function tab opens the data list for that tab's gradeId with type "1".
     */
    val tabAdapter: HomeTabAdapter by lazy { HomeTabAdapter { _, item ->
        val bundle = Bundle()
        bundle.putString("title", item.title)
        bundle.putString("id", item.gradeId)
        bundle.putString("type", "1")
        startPage(DataListActivity::class.java, bundle)
    }}
    /**
     * Routes clicks by the layoutType that onRecommendLoaded assigns: 3 is a section header, 2 a
     * course, 1 a book, and 4 a small-style item whose action depends on the type string the
     * adapter passes; other values do nothing.
     */
    val homeAdapter: HomeAdapter by lazy { HomeAdapter(ArrayList()) { _: Int, item: CommonEntity, type: String ->
        when(item.layoutType){
            3-> {

                val bundle = Bundle()
                bundle.putString("title", item.name)
                bundle.putString("id", item.id)
                bundle.putString("type", "3")
                // Forwards the header's titleSpan, which is 1 for sections with styleType "1" and
                // 2 for all others.
                bundle.putInt("styleType", item.getTitleSpan())
                startPage(DataListActivity::class.java, bundle)
            }
            2 -> {//课程
                // An ended course only shows a toast instead of opening its details.
                if(!item.isEnd){
                    val bundle = Bundle()
                    bundle.putString("id", "")
                    bundle.putString("id2", "")
                    // Only the third id slot carries the course id; the first two are passed
                    // empty.
                    bundle.putString("id3", item.courseId)
                    CourseDetailsActivity.startNewInstance(requireContext(), bundle)
                }
                else showToast("课程已失效")
            }
            1 -> {//书籍
                val bundle = Bundle()
                bundle.putString("id", item.bookId)
                startPage(BookDetailsActivity::class.java, bundle)
            }
            4 ->{
                when(type){
                    "toDetails"->{
                        val bundle = Bundle()
                        bundle.putString("id", item.bookId)
                        startPage(BookDetailsActivity::class.java, bundle)
                    }
                    "toChange"->{
                        val bundle = Bundle()
                        // goodsType "3" opens the exchange center with type "2"; every other goods
                        // type uses "1".
                        bundle.putString("type", if(item.goodsType=="3")"2" else "1")
                        startPage(ExchangeCenterActivity::class.java, bundle)

                    }
                }
            }
            else ->{

            }
        }
    }}
    var commonList = ArrayList<CommonEntity>()
    var tabList: ArrayList<CommonTabEntity> = ArrayList<CommonTabEntity>()

    /**
     * Flattens sections into one list for the grid: each section adds a header entity followed by
     * its goods. Example: a section with styleType "1" and three goods yields a header with
     * titleSpan 1, then three items with span 1 and layoutType 4, filling one and a half rows;
     * with any other styleType each item takes a full row and becomes layoutType 2 when goodsType
     * is "1", else 1.
     */
    private fun onRecommendLoaded(list: List<HomeEntity>) {
        // Cleared in place rather than replaced, because the span lookup in initView reads this
        // same list object.
        commonList.clear()
        for (h in list) {
            var headerEntity = CommonEntity(3,2)
            headerEntity.name = h.title
            headerEntity.id = h.id
            headerEntity.titleSpan = if (h.styleType == "1") 1 else 2
            commonList.add(headerEntity)
            for (entity in h.goodsList) {
                if (h.styleType == "1") {
                    entity.spnSize = 1
                } else {
                    entity.spnSize = 2
                }
                entity.layoutType = if (h.styleType == "1") 4 else (if (entity.goodsType == "1") 2 else 1)
                commonList.add(entity)
            }
        }
        homeAdapter.setNewData(commonList)
    }

    @SuppressLint("AutoDispose")
    fun loadRecommendList() {
        // On success the response replaces the grid body through onRecommendLoaded;
        // onRecommendError does nothing with failures.
        ApiClient.create(ServerApi::class.java).getRecommendList()
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    requireContext(),
                    { list: List<HomeEntity> -> onRecommendLoaded(list) },
                    { t: Throwable -> onRecommendError(t) })
            )
    }

    private fun onRecommendError(t: Throwable) {
    }

    /**
     * Left and right system bar insets become padding on the root, while the top inset is applied
     * as the height of the top spacer view instead of as padding.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBarInsets =
            insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(statusBarInsets.left, 0, statusBarInsets.right, 0)
        val topParams = binding.top.layoutParams
        // A zero top inset gives a height of 1, so the spacer never gets a height of 0.
        topParams.height = if (statusBarInsets.top == 0) 1 else statusBarInsets.top
        return insets
    }

    private fun onSearchClick(v: View) {
        val bundle = Bundle()
        // Covers the time before the tab labels arrive: with an empty tabList the search page
        // opens with no title or id.
        if (tabList.size > 0 && tabIndex < tabList.size) {
            bundle.putString("title", tabList.get(tabIndex).title)
            bundle.putString("id", tabList.get(tabIndex).id)
        }
        startPage(SearchDataActivity::class.java, bundle)
    }

    /**
     * The refresh indicator is closed as soon as the two requests are sent and does not wait for
     * their responses; the search labels are not reloaded here.
     */
    private fun onRefresh() {
        loadFunctionalList()
        loadRecommendList()
        binding.refresh.finishRefresh()
    }

    private fun onScanClick(v: View) {
        val bundle = Bundle()
        bundle.putString("type", "0")
        // update() handles the "ScanActivity0" action, which reads an activation result stored
        // under the same key.
        navigate(ScanActivity::class.java)
    }

    private fun onTabListError(t: Throwable) {
    }
    /**
     * Runs on each successful tab-label response, which is also when cached watch records are
     * uploaded with type "1" and the push-id loop is restarted.
     */
    private fun onTabsLoaded(list: List<CommonTabEntity>) {

        uploadWatchRecords("1")
        updateRid()

        tabList.clear()
        tabList.addAll(list)
        if (list.size > 0) {
            binding.tvSearch.setText(tabList.get(tabIndex).title)
            // rotates the search hint through the tab titles every 3 seconds
            lifecycleScope.launch {
                // isActive ends the loop once lifecycleScope is cancelled.
                while (isActive) {
                    delay(3000)
                    // Wraps to 0 after the last title: with three tabs the hint shows indexes 0,
                    // 1, 2, 0, one step every 3000 ms.
                    if (tabIndex >= tabList.size - 1) {
                        tabIndex = 0
                    } else {
                        tabIndex++
                    }
                    binding.tvSearch.setText(tabList.get(tabIndex).title)
                }
            }
        }
    }

    @SuppressLint("AutoDispose")
    fun getSearchLabel() {
        // Asks for tabs of type "2" with an empty second argument; unlike the recommend and
        // functional calls, this observer gets a trailing false.
        ApiClient.create(ServerApi::class.java)
            .getTabByType("2", "")
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    requireContext(),
                    { list: List<CommonTabEntity> -> onTabsLoaded(list) },
                    { t: Throwable -> onTabListError(t) },
                    false
                )
            )
    }

    @SuppressLint("AutoDispose", "NotifyDataSetChanged")
    fun loadFunctionalList(){
        ApiClient.create(ServerApi::class.java).getFunctionalList()
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    requireContext(),
                    { list: List<FunTabEntity> -> onFunctionalLoaded(list) },
                    { t: Throwable -> onFunctionalError(t) }
                )
            )
    }

    private fun onFunctionalError(t: Throwable) {
    }
    private fun onFunctionalLoaded(list: List<FunTabEntity>) {
        // An empty list leaves any existing header in place; otherwise the old header is removed
        // before the new one is added, so a pull-to-refresh does not stack headers.
        if(list.size>0){
            homeAdapter.removeAllHeaderView()
            homeAdapter.addHeaderView(createTabHeader(list as ArrayList<FunTabEntity>))
            homeAdapter.notifyDataSetChanged()
        }
    }
    fun createTabHeader(list: ArrayList<FunTabEntity>): View {
        // Inflated against the grid's parent with attachToRoot false, so layout params come from
        // that parent while the adapter attaches the view itself.
        val header = layoutInflater.inflate(
            R.layout.head_view,
            binding.rvList.getParent() as ViewGroup,
            false
        )
        tabRecyclerView = header.findViewById<RecyclerView>(R.id.rvTab)

        // The first column count follows the current screen; onConfigurationChanged keeps it in
        // step afterwards.
        if (DeviceUtils.isTablet() && ScreenUtils.isLandscape()) {// 横屏
            tabRecyclerView?.layoutManager = GridLayoutManager(requireContext(), 8)
        } else {
            tabRecyclerView?.layoutManager = GridLayoutManager(requireContext(), 4)
        }

        tabRecyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Position is taken 1-based modulo 4: 1 is the first column, 0 the fourth, 2 and 3
                // the middle ones. Example: adapter position 3 gives (3+1)%4 = 0, so 17 dp left
                // and 12 dp right. The cycle stays at 4 whatever the grid's column count.
                val three: Int = (parent.getChildAdapterPosition(view) + 1) % 4
                if (three == 1) {
                    outRect.left = SizeUtils.dp2px(12f)
                    outRect.right = SizeUtils.dp2px(17f)
                } else if (three == 0) {
                    outRect.left = SizeUtils.dp2px(17f)
                    outRect.right = SizeUtils.dp2px(12f)
                } else {
                    outRect.left = SizeUtils.dp2px(17f)
                    outRect.right = SizeUtils.dp2px(17f)
                }
            }
        })
        tabRecyclerView?.apply {
            adapter = tabAdapter
        }
        tabAdapter.setNewData(list)
        return header
    }

    @SuppressLint("AutoDispose")
    fun uploadWatchRecords(type: String = "2") {

        val sourceStr: String? = PreferenceStore.getInstance().getString(AppUrls.RECORD_KEY);
        if (sourceStr == null || sourceStr.isEmpty()) {
            return
        }
        // Gson needs the TypeToken to keep the list's element type; with a raw List it would
        // produce maps instead of RecordEntity objects.
        val records: List<RecordEntity> = gson.fromJson(
            sourceStr, object : TypeToken<List<RecordEntity>>() {}.type
        )

        val data = RecordDataEntity()
        data.records.addAll(records)
        data.type = type

        // The cache is cleared only in the success handler, so a failed upload leaves the records
        // in place for the next call.
        ApiClient.create(ServerApi::class.java)
            .saveVideoViewRecord(data)
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    requireContext(),
                    { o: Any? -> clearRecords(o) },
                    { t: Throwable? -> onRecordSaveError(t) },
                    false
                )
            )
        // Tracking does not wait for the upload response: one event per record is sent at request
        // time with its duration, resource id and the upload type.
        for (record in records) {
            val map: MutableMap<String?, Any?> = HashMap()
            map["useTime"] = record.viewSumDuration
            map["firstId"] = record.resourceId
            map["xType"] = type
            AnalyticsTracker.INSTANCE.trackEventWithUser(record.customerId, "WatchClassTime", map)
        }
    }

    private fun clearRecords(o: Any?) {
        // Writes an empty string rather than removing the key; the check at the top of
        // uploadWatchRecords treats empty and missing alike.
        PreferenceStore.getInstance().putString(AppUrls.RECORD_KEY, "");
    }

    private fun onRecordSaveError(t: Throwable?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(msg: EventMessage) {
        if (msg.action == "ScanActivity0") {
            // The message carries no payload for this action; the activation result is read from
            // preferences under the same key and parsed as an ActivateEntity.
            val mFlowId: String? = PreferenceStore.getInstance().getString("ScanActivity0")
            if (mFlowId != null) {
                val entity: ActivateEntity =
                    gson.fromJson<ActivateEntity>(mFlowId, ActivateEntity::class.java)
                handleActivateResult(entity)
            }
        } else if (msg.action == "signAgreement" && agreementPending){
            // While pendingEntity is set, any signAgreement event clears the pending flag, but the
            // agreement is saved only when the event name equals the pending flowId.
            pendingEntity?.let {
                agreementPending = false
                if(it != null && msg.name == it.flowId){
                    saveAgreement(it.agreementId, msg.name)
                }
            }
        }
    }

    /**
     * isSuccess "0" only shows the error text. "1" opens the agreement popup when isAgreement is
     * "1", otherwise the exam variant when isKao is "1" and a word book id exists, else the plain
     * popup, and in all three cases sets the push alias. Any other value shows the same study
     * popup choice with errMsg as its message and sets no alias.
     */
    fun handleActivateResult(entity: ActivateEntity, sourceType: String = "0") {
        pendingEntity = entity;
        if (entity.isSuccess == "0") {
            showToast(entity.errMsg);
        }
        // 处理激活
        else if (entity.isSuccess == "1"){
            if (entity.isAgreement == "1"){
                agreementPending = true;
                showAgreementPopup(entity);
            }
            else if (entity.isKao=="1" && !entity.wordBookId.isEmpty())
            {
                // Every popup here is modal: outside touches, back presses and auto-dismiss do not
                // close it. The callback passes the pressed button's label: "去听课" opens the goods,
                // "去背单词" posts the word-book event.
                XPopup.Builder(requireContext()).isViewMode(true).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).hasShadowBg(true)
                    .shadowBgColor(Color.parseColor("#a0000000"))
                    .asCustom(
                        ExchangeKaoYanPopup(
                            requireContext(),
                            sourceType = sourceType,
                            entity = entity
                        ) { text: String ->
                            if (text == "去听课") {
                                openGoodsDetails(entity)
                            } else if (text == "去背单词") {
                                postWordBookEvent(entity)
                            }
                        })
                    .show()
            }
            else {
                XPopup.Builder(requireContext()).isViewMode(true).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).hasShadowBg(true)
                    .shadowBgColor(Color.parseColor("#a0000000"))
                    .asCustom(
                        ExchangePopup(
                            requireContext(),
                            sourceType = sourceType,
                            entity = entity
                        ) { text: String ->
                            if (text == "去听课") {
                                openGoodsDetails(entity)
                            } else if (text == "去背单词") {
                                postWordBookEvent(entity)
                            }
                        })
                    .show()
            }
            // Runs for every successful activation, including the agreement path, using the alias
            // from the activation result.
            JPushInterface.setAlias(
                requireContext(),
                entity.alias,
                null,
            )
        }
        else{
            if (entity.isKao=="1" && !entity.wordBookId.isEmpty())
            {
                XPopup.Builder(requireContext()).isViewMode(true).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).hasShadowBg(true)
                    .shadowBgColor(Color.parseColor("#a0000000"))
                    .asCustom(
                        ExchangeKaoYanPopup(
                            requireContext(),
                            message = entity.errMsg,
                            sourceType = sourceType,
                            entity = entity
                        ) { text: String ->
                            if (text == "去听课") {
                                openGoodsDetails(entity)
                            } else if (text == "去背单词") {
                                postWordBookEvent(entity)
                            }
                        })
                    .show()
            }
            else {
                XPopup.Builder(requireContext()).isViewMode(true).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).hasShadowBg(true)
                    .shadowBgColor(Color.parseColor("#a0000000"))
                    .asCustom(
                        ExchangePopup(
                            requireContext(),
                            message = entity.errMsg,
                            sourceType = sourceType,
                            entity = entity
                        ) { text: String ->
                            if (text == "去听课") {
                                openGoodsDetails(entity)
                            } else if (text == "去背单词") {
                                postWordBookEvent(entity)
                            }
                        })
                    .show()
            }

        }
    }

    private fun postWordBookEvent(entity: ActivateEntity) {
        // Posts the entity's tabId under the "去背单词-Main" action for whichever subscriber handles
        // it.
        EventBus.getDefault().post(EventMessage("去背单词-Main", entity.tabId))
    }

    private fun openGoodsDetails(entity: ActivateEntity) {
        // goodsType "1" opens course details with an extra argument 1; any other type opens book
        // details through navigateWithFlags, which requires the host activity to be a
        // BaseViewActivity.
        if (entity.goodsType == "1") {// 课程,不是书籍
            val bundle = Bundle()
            bundle.putString("id", "")
            bundle.putString("id2", "")
            bundle.putString("id3", entity.goodsId)
            CourseDetailsActivity.startNewInstance(requireContext(), bundle, 1)
        } else {// 书籍
            val bundle = Bundle()
            bundle.putString("id", entity.goodsId)
            (requireActivity() as BaseViewActivity<*>).navigateWithFlags(BookDetailsActivity::class.java, 335544320, bundle)
        }
        // Posted in addition to opening the details, and only when both a word book id and a tab
        // id are non-empty; the third argument sets it apart from postWordBookEvent.
        if (entity.wordBookId.length > 0 && entity.tabId.length > 0) {
            // 刷新去背单词页面
            EventBus.getDefault().post(EventMessage("去背单词-Main", entity.tabId, "只有刷新"))
        }
    }

    private fun showAgreementPopup(it: ActivateEntity){
        // Kept in popupView so onAgreementSaved can close it; "1" is passed as the second
        // positional argument rather than through a named parameter.
        popupView = XPopup.Builder(requireContext()).isViewMode(true).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).hasShadowBg(true)
            .shadowBgColor(Color.parseColor("#a0000000"))
            .asCustom(
                ExchangePopup(
                    requireContext(),
                    "1",
                    entity = it
                ) { text: String ->
                    if (text == "签署协议") {
                        pendingEntity = it
                        // isSign "1" launches a WeChat mini program at the entity's path; update()
                        // then saves the agreement when a matching signAgreement event arrives.
                        // Otherwise the agreement is saved at once with the entity's own flowId.
                        if (it.isSign == "1") {
                            val api: IWXAPI =
                                WXAPIFactory.createWXAPI(requireContext(), AppUrls.WX_APP_ID)
                            val req = WXLaunchMiniProgram.Req()
                            req.userName = "MINI_PROGRAM_ORIGINAL_ID" // 填小程序原始id
                            req.path = it.path
                            req.miniprogramType =
                                WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                            api.sendReq(req)
                        }
                        else {
                            saveAgreement(it.agreementId, it.flowId);
                        }
                    } else if (text == "去听课") {
                        openGoodsDetails(it)
                    }
                }).show()
    }

    // 初始化极光id
    private fun updateRid() {
        // Cancelling first keeps a single loop running when the tab labels load again.
        refreshJob?.cancel();
        refreshJob = lifecycleScope.launch {
            var retryCount = 0
            val maxRetryCount = 5
            // Up to five tries one second apart: each asks CommonUtils to report the id, then
            // reads it back from preferences. Example: an id found on the third try ends the loop
            // after two delays of 1000 ms; five misses skip the last delay and upload a log entry.
            while (isActive && retryCount < maxRetryCount) {
                CommonUtils.reportRegistrationId(requireContext())
                val registrationId = PreferenceStore.getInstance().getString("registrationID")
                retryCount++
                if (registrationId!!.length > 0) {
                    // The push mark is sent only when the push preference is enabled; the loop
                    // stops either way once an id is present.
                    if (PreferenceStore.getInstance().getBoolean(ConfigKeys.PUSH_ENABLED)) {
                        uploadPushMark(registrationId)
                    }
                    return@launch
                }
                if (retryCount < maxRetryCount) {
                    delay(1000)
                }
            }
            // Reached only when no id was found, since success returns from the launch block; the
            // count check also skips the log if the loop ended early because the scope stopped.
            if (retryCount >= maxRetryCount) {
                val msg = "获得极光设备id已达到最大重试次数($maxRetryCount)"
                LogUploader.getInstance2().upload(
                    LogItem().apply { put("message", msg) }
                )
            }
        }
    }
    @SuppressLint("AutoDispose")
    fun uploadPushMark(mFlowId: String) {
        // The request takes no arguments; the registration id reaches only onPushMarkSuccess, and
        // neither handler acts on the result.
        ApiClient.create(ServerApi::class.java)
            .updatePushMark()
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    requireContext(),
                    { t: ActivateEntity -> onPushMarkSuccess(mFlowId, t) },
                    { t: Throwable -> onPushMarkError(t) },
                    false
                )
            )
    }
    private fun onPushMarkSuccess(mFlowId: String, t: ActivateEntity) {
    }
    private fun onPushMarkError(t: Throwable) {
    }

    @SuppressLint("AutoDispose")
    private fun saveAgreement(agreementId: String, flowId: String) {
        ApiClient.create(ServerApi::class.java)
            .saveCourseAgreement(agreementId, flowId)
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    requireContext(),
                    { t: ActivateEntity -> onAgreementSaved(t) },
                    { t: Throwable -> onSaveAgreementError(t) }
                )
            )
    }

    private fun onAgreementSaved(t: ActivateEntity) {
        // Runs only while the agreement popup is still open: it is closed and replaced by a plain
        // study popup for pendingEntity. Its buttons read pendingEntity again at click time, so
        // they act on whatever activation is stored then.
        if (popupView?.isShow == true) {
            popupView?.dismiss()
            pendingEntity?.let { it ->
                XPopup.Builder(requireContext()).isViewMode(true).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).hasShadowBg(true)
                    .shadowBgColor(Color.parseColor("#a0000000"))
                    .asCustom(
                        ExchangePopup(
                            requireContext(),
                            entity = it
                        ) { text: String ->
                            if (text == "去听课") {
                                pendingEntity?.let { openGoodsDetails(it) }
                            } else if (text == "去背单词") {
                                pendingEntity?.let { postWordBookEvent(it) }
                            }
                        })
                    .show();
            }
        }
    }
    private fun onSaveAgreementError(t: Throwable) {
    }

}
