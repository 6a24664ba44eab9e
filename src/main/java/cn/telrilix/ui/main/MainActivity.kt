/*
 * Hosts the app's four-tab main screen. initData fills two parallel lists, fragments and tabs, and
 * the bottom RecyclerView shows the tabs. selectTab then shows the chosen fragment in one
 * hide/show transaction. Tab state (isSelect, isRed, isNew) lives on the TabEntity objects, and
 * each change is pushed to tabAdapter, while PreferenceStore flags keep badges and popups from
 * repeating. After setup, checkAppVersion runs and leads either to an update popup or to the
 * one-time word notice. EventBus messages on the main thread switch tabs, upload cached viewing
 * records and route word-study requests; the back key is consumed so that leaving takes a double
 * press.
 */
package cn.telrilix.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import book.BookFragment
import cn.telrilix.R
import cn.telrilix.adapter.MainTabAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.App
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.ActivateEntity
import cn.telrilix.entity.AppVersion
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.PopupInfoEntity
import cn.telrilix.entity.RecordDataEntity
import cn.telrilix.entity.RecordEntity
import cn.telrilix.entity.TabEntity
import cn.telrilix.entity.WordEntity
import cn.telrilix.service.audio.MediaControllerHelper
import cn.telrilix.ui.course.CourseListFragment
import cn.telrilix.ui.web.H5Fragment
import cn.telrilix.utils.AnalyticsTracker
import cn.telrilix.utils.CommonUtils
import cn.telrilix.utils.ToWxUtils
import cn.telrilix.view.CommonNoticePopup
import cn.telrilix.view.UpdateApkPopup
import cn.telrilix.view.WordNoticePopup
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.umeng.analytics.MobclickAgent
import com.zy.base_view.base.BaseApp
import app.common.ClickThrottle
import app.common.PreferenceStore
import config.AppUrls
import config.ConfigKeys
import app.binding.ActivityMainBinding
import com.hjq.permissions.XXPermissions
import app.home.HomeFragment
import cn.telrilix.api.ApiClient
import lesson.LessonFragment
import ui.mine.MineFragment
import app.network.LifecycleTransformer
import app.network.ResultObserver
import com.hjq.permissions.permission.PermissionLists
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionObserver
import app.ui.StatusBarUtils
class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Time in milliseconds of the last back press that showed the toast. Starting at 0 makes the
     * first press always fall outside the 1500 ms window.
     */
    private var lastBackPressTime = 0L
    /**
     * Guards loadCurrentWordBook so it runs at most once per activity instance, however often the
     * word tab is selected.
     */
    private var wordBookRequested = false

    val homeFragment by lazy {
        HomeFragment.newInstance("11")
    }
    val courseFragment by lazy {
        LessonFragment.newInstance("22")
    }
    val mineFragment by lazy {
        MineFragment.newInstance("333")
    }
    val wordFragment by lazy {
        H5Fragment.newInstance("1", AppUrls.H5_WORD_URL + "/startWord", "1")
    }

    val tabAdapter by lazy {
        MainTabAdapter()
    }

    /**
     * Parallel to tabs: the tab at index i controls the fragment at index i, so both lists must be
     * appended in the same order.
     */
    private var fragments = ArrayList<Fragment>()
    private var tabs = ArrayList<TabEntity>()

    private fun handleBackPress() {
      // A second press within 1500 ms exits. Example: a first press at t=10000 stores 10000; a
      // press at 11200 gives 1200 < 1500 and exits; a press at 11600 gives 1600, so it toasts
      // again and restarts the window.
      val isFinish =System.currentTimeMillis() - lastBackPressTime < 1500L
        if (isFinish){
            // The floating player flag is cleared only in the callback, after the media service
            // stop has completed.
            MediaControllerHelper.getInstance(this).stopServiceAsync{
                App.setFloatingVisible(false)
            }
            MobclickAgent.onKillProcess(this)
            // Closes every activity in the stack, not just this one.
            ActivityUtils.finishAllActivities()
        }else{
            showToast("再按一次退出App")
            lastBackPressTime = System.currentTimeMillis()
        }
    }

    private fun selectTab(index: Int) {
        // All shows, adds and hides go into a single transaction, so the old and new tab switch
        // together.
        val beginTransaction = supportFragmentManager.beginTransaction()
        for (i in fragments.indices) {

            if (i == index){
                // Fragments are added to fcv_content lazily, on first selection; after that they
                // are only shown or hidden, which keeps their view state.
                if (fragments[index].isAdded) {
                    beginTransaction.show(fragments[index])
                } else {
                    beginTransaction.add(R.id.fcv_content, fragments[index])
                    beginTransaction.show(fragments[index])
                }
                // Index 1 is the course tab and index 2 the word tab, as ordered in initData; each
                // logs an analytics event, and failures in logging are ignored.
                if(index ==1){
                    try {
                        val eventMap = HashMap<String, Any>()
                        eventMap["content"] = "听课"
                        val userId = PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID)
                        eventMap["userId"] = userId
                        MobclickAgent.onEventObject(BaseApp.instance, "ClickHomeClass", eventMap)
                    } catch (e: Exception) {
                    }
                }
                if(index ==2){
                    try {
                        val eventMap = HashMap<String, Any>()
                        eventMap["content"] = "背单词"
                        val userId = PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID)
                        eventMap["userId"] = userId
                        MobclickAgent.onEventObject(BaseApp.instance, "ClickWord", eventMap)
                    } catch (e: Exception) {
                    }
                    // Selecting the word tab also triggers the current-word-book check, which
                    // itself runs only once per instance.
                    loadCurrentWordBook()
                }
            }else{
                // Fragments never selected are not added yet, so only added ones can be hidden.
                if (fragments[i].isAdded) {
                    beginTransaction.hide(fragments[i])
                }
            }
        }
        // Allowing state loss keeps the commit from throwing when a tab is switched after
        // onSaveInstanceState, for example from an EventBus message.
        beginTransaction.commitAllowingStateLoss()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityMainBinding =
        ActivityMainBinding.inflate(layoutInflater)

    // 每个页面实例只请求一次当前词书，考研词书时按配置弹出提示
    @SuppressLint("AutoDispose")
    fun loadCurrentWordBook() {
        if (wordBookRequested) {
            return
        }
        // Set before the request starts, so a repeat call while it is in flight, or after it
        // fails, returns at once.
        wordBookRequested = true
        ApiClient.create(ServerApi::class.java).getCurrentWordBook()
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { list: List<WordEntity> ->
                if (list.size > 0) {
                    val wordEntity = list[0]
                    // Only the first entry of the list is checked; the popup request is made only
                    // when that book has isKao equal to "1".
                    if (wordEntity.isKao == "1") {
                        ApiClient.create(ServerApi::class.java).getPopupInfo("1")
                            .compose(LifecycleTransformer(this))
                            .subscribe(ResultObserver(this, { popupInfo: PopupInfoEntity ->
                                if (popupInfo.isPopup == "1") {
                                    // periodType "1" shows the notice on every fetch. Since the
                                    // fetch happens once per instance, that means once per
                                    // MainActivity instance.
                                    if (popupInfo.periodType == "1") {
                                        showCommonNotice(wordEntity.kaoCodeUrl, popupInfo.backgroundUrl)
                                    } else if (popupInfo.periodType == "0") {
                                        // The last show time is stored per user, in seconds, under
                                        // a key suffixed with the user id.
                                        val lastShowTime = PreferenceStore.getInstance().getLong(
                                            "word-kaoyan-popup-showTime-" + PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID)
                                        )
                                        // With no stored time for this user, the time is recorded
                                        // and the notice is shown at once.
                                        if (lastShowTime == 0L) {
                                            PreferenceStore.getInstance().putLong(
                                                "word-kaoyan-popup-showTime-" + PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID),
                                                System.currentTimeMillis() / 1000
                                            )
                                            showCommonNotice(wordEntity.kaoCodeUrl, popupInfo.backgroundUrl)
                                        } else {
                                            // 单位为秒
                                            val now = System.currentTimeMillis() / 1000
                                            // The notice is shown only when strictly more than
                                            // period seconds have passed. Example: last=1000,
                                            // period=86400: at now=87000 the gap is 86000, so
                                            // nothing happens; at now=87401 the gap is 86401, so
                                            // the notice is shown and 87401 is stored.
                                            if (now - lastShowTime > popupInfo.period) {
                                                PreferenceStore.getInstance().putLong(
                                                    "word-kaoyan-popup-showTime-" + PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID),
                                                    now
                                                )
                                                showCommonNotice(wordEntity.kaoCodeUrl, popupInfo.backgroundUrl)
                                            }
                                        }
                                    }
                                }
                            }, { _: Throwable -> }, false))
                    }
                }
            }, { _: Throwable -> }, false))
    }

    // 上传本地缓存的看课记录，成功后清空缓存
    @SuppressLint("AutoDispose")
    fun uploadRecords(type: String = "2") {
        // Records are a JSON list of RecordEntity cached under RECORDS_KEY; a null or empty value
        // means nothing to upload.
        val records = PreferenceStore.getInstance().getString(AppUrls.RECORDS_KEY)
        if (!records.isNullOrEmpty()) {
            val list: List<RecordEntity> =
                gson.fromJson(records, object : TypeToken<List<RecordEntity>>() {}.type)
            val recordData = RecordDataEntity()
            recordData.records.addAll(list)
            recordData.type = type
            // The cache is cleared only when the server call succeeds; on failure the records stay
            // cached for the next upload.
            ApiClient.create(ServerApi::class.java).saveVideoViewRecord(recordData)
                .compose(LifecycleTransformer(this))
                .subscribe(ResultObserver(this, { _: Any? ->
                    PreferenceStore.getInstance().put(AppUrls.RECORDS_KEY, "")
                }, { _: Throwable -> }, false))
            // Analytics events are sent for every record right after the request is started,
            // without waiting for its result.
            list.forEach { record ->
                val eventMap = HashMap<String, Any>()
                eventMap["useTime"] = record.viewSumDuration
                eventMap["firstId"] = record.resourceId
                eventMap["xType"] = type
                AnalyticsTracker.INSTANCE.trackEventWithUser(record.customerId, "WatchClassTime", eventMap)
            }
        }
    }

    fun showWordNotice() {
        // The "showWordPopup" flag is set before showing, so the notice appears at most once per
        // install, unless the stored flag is removed.
        if (!PreferenceStore.getInstance().getBoolean("showWordPopup")) {
            PreferenceStore.getInstance().putBoolean("showWordPopup", true)
            XPopup.Builder(this)
                .isViewMode(true)
                .autoDismiss(false)
                .dismissOnTouchOutside(false)
                .asCustom(WordNoticePopup(this) {
                    // Tapping through the notice selects the word tab at index 2, in the same way
                    // as a manual tab click.
                    for (i in tabs.indices) {
                        if (i == 2) {
                            tabs[i].isSelect = true
                        } else {
                            tabs[i].isSelect = false
                        }
                    }
                    tabAdapter.notifyDataSetChanged()
                    selectTab(2)
                }).show()
        }
    }

    @SuppressLint("AutoDispose")
    fun uploadPushId() {
        CommonUtils.initPush(this)
        val registrationId = PreferenceStore.getInstance().getString("registrationID")
        // The mark is sent only when a registration id is stored and push is enabled; the response
        // and any error are ignored.
        if (registrationId!!.length > 0 && PreferenceStore.getInstance().getBoolean(ConfigKeys.PUSH_ENABLED)) {
            ApiClient.create(ServerApi::class.java).updatePushMark()
                .compose(LifecycleTransformer(this))
                .subscribe(ResultObserver(this, { _: ActivateEntity -> }, { _: Throwable -> }, false))
        }
    }

    @SuppressLint("AutoDispose")
    fun checkAppVersion() {
        ApiClient.create(ServerApi::class.java).getAppLastVersion()
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { version: AppVersion ->
                PreferenceStore.getInstance().putString("UpdateAPKRed", version.isUpdate)
                PreferenceStore.getInstance().putString("UpdateAPKRedVersion", version.version)
                if (version.isUpdate == "1") {
                    // Per-version red-dot state: "1" means shown, and "2" means the user already
                    // opened the "我的" tab for this version, which suppresses the dot.
                    if (PreferenceStore.getInstance().get_xiancheng_string("UpdateAPKRed" + version.version) != "2") {
                        PreferenceStore.getInstance().putString("UpdateAPKRed" + version.version, "1")
                        EventBus.getDefault().post(EventMessage("UpdateAPKRed"))
                        // The "我的" tab is found by name, searching from the end, and only that row
                        // is refreshed.
                        for (i in tabs.size - 1 downTo 0) {
                            if (tabs[i].name == "我的") {
                                tabs[i].isRed = true
                                tabAdapter.notifyItemChanged(i)
                                break
                            }
                        }
                    }
                    // A forced update shows an undismissable popup on every check. A normal update
                    // shows it once per version, tracked by the "upteate_" + version flag.
                    if (version.isForce == "1") {
                        XPopup.Builder(this)
                            .isViewMode(true)
                            .autoDismiss(false)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(UpdateApkPopup(this, version) {}).show()
                    } else if (!PreferenceStore.getInstance().getBoolean("upteate_" + version.version)) {
                        PreferenceStore.getInstance().putBoolean("upteate_" + version.version, true)
                        XPopup.Builder(this)
                            .isViewMode(true)
                            .autoDismiss(false)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(UpdateApkPopup(this, version) {}).show()
                    } else {
                        // The word notice is reached only when no update popup is shown in this
                        // check.
                        showWordNotice()
                    }
                } else {
                    showWordNotice()
                }
            }, { _: Throwable -> }, false))
    }

    override fun initData() {
        val openWord = intent.getStringExtra("openWord")
        fragments.add(homeFragment)
        tabs.add(TabEntity("首页", R.drawable.select_main_1, R.drawable.select_main_1))
        fragments.add(courseFragment)
        tabs.add(TabEntity("听课", R.drawable.select_main_2, R.drawable.select_main_2))
        fragments.add(wordFragment)
        var tabEntity = TabEntity("背单词", R.drawable.select_main_4, R.drawable.select_main_4)
        val dy = PreferenceStore.getInstance().get_xiancheng_string("word-NEW")
        // The word tab shows its "new" badge until a first tap stores "word-NEW" as "1".
        tabEntity.isNew = dy != "1"
        tabs.add(tabEntity)
        fragments.add(mineFragment)
        tabs.add(TabEntity("我的", R.drawable.select_main_3, R.drawable.select_main_3))

        // The span count equals the tab count, so all tabs share one row.
        binding.rvTab.layoutManager = GridLayoutManager(this, tabs.size)
        binding.rvTab.adapter = tabAdapter
        tabAdapter.setOnItemClickListener { adapter, view, position ->
            if (tabs[position].name == "我的") {
                // Tapping "我的" while it is red marks the stored version as "2", so checkAppVersion
                // will not light the dot again for that version.
                if (tabs[position].isRed) {
                    PreferenceStore.getInstance().putString(
                        "UpdateAPKRed" + PreferenceStore.getInstance().get_xiancheng_string("UpdateAPKRedVersion"),
                        "2"
                    )
                    tabs[position].isRed = false
                    tabAdapter.notifyItemChanged(position)
                }
            }
            if (tabs[position].name == "背单词") {
                if (tabs[position].isNew) {
                    PreferenceStore.getInstance().putString("word-NEW", "1")
                    tabs[position].isNew = false
                    tabAdapter.notifyItemChanged(position)
                }
            }

            // Badge clearing above runs even when the tapped tab is already selected; only the
            // fragment switch is skipped.
            if (tabs[position].isSelect) {
                return@setOnItemClickListener
            }
            for (itemPosition in tabs.indices) {
                if (itemPosition == position) {
                    tabs[itemPosition].isSelect = true
                } else {
                    tabs[itemPosition].isSelect = false
                }
            }
            tabAdapter.notifyDataSetChanged()
            selectTab(position)

        }
        tabAdapter.setNewData(tabs)
        // The adapter shares the same tabs list, so flagging index 0 after setNewData and
        // notifying that row is enough to show it selected.
        tabs[0].isSelect = true
        tabAdapter.notifyItemChanged(0)
        selectTab(0)

        // 为左右和底部的系统栏留出 padding，顶部不处理
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The top inset is passed as 0 because the status bar is handled by the immersive
            // setup in initView.
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            insets
        }
        //校验权限
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The notification permission exists only on API 33 (TIRAMISU) and above, so it is
            // requested only there.
            XXPermissions.with(this)
                .permission(PermissionLists.getPostNotificationsPermission())
                .interceptor(PermissionObserver())
                .request { grantedList, deniedList ->
                    if (deniedList.isNotEmpty()) {

                    } else {

                    }
                }
        }
        // Runs last, after the tabs exist, because its callback may mark a tab red or select the
        // word tab.
        checkAppVersion()
    }

    override fun initView() {

        // REFRESH_FOOTER_NOTHING is a static field, so this affects every ClassicsFooter created
        // after this point.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = ""
        setTransparentStatusBarDarkFont(true)

        StatusBarUtils.applyImmersive(this)


    }

    override fun initListener() {
    }

    /**
     * Builds a popup that taps, back presses and outside touches cannot dismiss, over a shadow
     * background. Its click hands kaoCodeUrl to ToWxUtils; the popup is destroyed when dismissed.
     */
    private fun showCommonNotice(kaoCodeUrl: String, backgroundUrl: String) {
        XPopup.Builder(this)
            .isViewMode(true)
            .isDestroyOnDismiss(true)
            .autoDismiss(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .hasShadowBg(true)
            .shadowBgColor(Color.parseColor("#80000000"))
            .asCustom(
                CommonNoticePopup(this, backgroundUrl) {
                    ToWxUtils.INSTANCE.launchMiniProgramWithImage(this, kaoCodeUrl, "1")
                }).show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Guarded so that a second register call on the same subscriber does not throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Removes every added fragment the manager lists once super.onCreate returns, such as ones
        // restored from saved state. This keeps stale copies from stacking under the new lazily
        // created instances. Any error here is swallowed.
        try {
            val supportFragmentManager = supportFragmentManager
            val fragments = supportFragmentManager.fragments
            val trx = supportFragmentManager.beginTransaction()
            if (fragments.isNotEmpty()) {
                for (fragment in fragments) {
                    if (fragment != null && fragment.isAdded) {
                        trx.remove(fragment)
                    }
                }
                trx.commitAllowingStateLoss()
            }
        } catch (e: Exception) {

        }
    }



    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }



    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed, so the default finish never runs; handleBackPress decides
        // whether to exit.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();  // 点击两次返回键退出APP
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Delivered on the main thread because every branch touches views or fragment transactions.
     * The whole body is wrapped so that any exception, such as an out-of-range position, is
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(msg: EventMessage) {
        try {
            when (msg.action) {
                "USER_RECORDS" -> {
                    // 短时间内重复调用时跳过
                    if (ClickThrottle.isRapidCall()) {
                        // Uploading is skipped when ClickThrottle reports a rapid repeat, so
                        // bursts of the same message send the cache once.
                        return
                    }

                    uploadRecords()
                }

                "activateSuccess" -> {
                    val position = msg.position
                    // Nothing happens when the requested tab is already selected, including the
                    // refresh below.
                    if (tabs[position].isSelect) {
                        return
                    }
                    for (i in tabs.indices) {
                        if (i == position) {
                            tabs[i].isSelect = true
                        } else {
                            tabs[i].isSelect = false
                        }
                    }
                    tabAdapter.notifyDataSetChanged()
                    selectTab(position)
                    // The refresh runs only when the fragment at that index is of the checked
                    // type; other types are left as they are.
                    when (position) {
                        0 -> {
                            val fragment = fragments[position]
                            if (fragment is BookFragment) {
                                fragment.refresh()
                            }
                        }

                        1 -> {
                            val fragment = fragments[position]
                            if (fragment is CourseListFragment) {
                                fragment.resetAndLoad()
                            }
                        }
                    }
                }

                "goToLesson" -> {
                    // Switches to the course tab at index 1 without any refresh.
                    for (i in tabs.indices) {
                        if (i == 1) {
                            tabs[i].isSelect = true
                        } else {
                            tabs[i].isSelect = false
                        }
                    }
                    tabAdapter.notifyDataSetChanged()
                    selectTab(1)
                }

                "去背单词-Main" -> {
                    // BaseApp.activities is treated as a stack whose last entry is the foreground
                    // activity; an empty list means the main screen is recreated with a clear-top
                    // launch.
                    if (BaseApp.activities.size > 0) {
                        val currentActivity = BaseApp.activities.last()
                        // Classes are compared by name, so any MainActivity on top counts as this
                        // screen.
                        if (MainActivity::class.java.name == currentActivity::class.java.name) {
                            // "只有刷新" skips the tab switch, and only the forwarded event below is
                            // posted.
                            if (msg.name1 != "只有刷新") {
                                for (i in tabs.indices) {
                                    if (i == 2) {
                                        tabs[i].isSelect = true
                                    } else {
                                        tabs[i].isSelect = false
                                    }
                                }
                                tabAdapter.notifyDataSetChanged()
                                selectTab(2)
                            }
                            // Forwards msg.name to other subscribers as "去背单词-其他", after the tab
                            // switch so that the word page is already shown.
                            EventBus.getDefault().post(EventMessage("去背单词-其他", msg.name))
                        } else {
                            if (msg.name1 != "只有刷新") {
                                val bundle = Bundle()
                                bundle.putString("openWord", "1")
                                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the
                                // front and closes the activities above it, passing openWord as
                                // "1". This instance also switches to the word tab directly.
                                navigateWithFlags(
                                    MainActivity::class.java,
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
                                    bundle
                                )
                                for (i in tabs.indices) {
                                    if (i == 2) {
                                        tabs[i].isSelect = true
                                    } else {
                                        tabs[i].isSelect = false
                                    }
                                }
                                tabAdapter.notifyDataSetChanged()
                                selectTab(2)
                            }

                            EventBus.getDefault().post(EventMessage("去背单词-其他", msg.name))
                        }
                    } else {
                        navigateClearTopWithBundle(MainActivity::class.java, Bundle(), true)
                    }
                }
            }
        } catch (e: Exception) {

        }
    }
}
