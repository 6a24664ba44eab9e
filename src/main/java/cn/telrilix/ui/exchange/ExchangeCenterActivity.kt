/*
 * Hosts an exchange screen that shows one or two tabbed pages, depending on the "type" extra, and
 * keeps a horizontal tab list and a ViewPager2 in step through selectTab. Activation results come
 * from two places, requestScanResult's network call and an EventBus "ScanActivity1" message that
 * reads a stored JSON entity, and both feed showActivateSuccess. That method picks a toast or one
 * of two popups from the isSuccess, isAgreement, isKao and wordBookId fields. Popup button labels
 * lead to openGoodsDetails, which opens course or book details, or to notifyWordBookAndFinish,
 * which posts an EventBus message, and both finish the activity. The agreement path keeps
 * popupView and activateEntity so that saveCourseAgreement2 can replace the agreement popup with a
 * result popup once the server confirms.
 */
package cn.telrilix.ui.exchange

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import cn.telrilix.R
import cn.telrilix.adapter.CommonTabAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.ActivateEntity
import cn.telrilix.entity.CommonTabEntity
import cn.telrilix.entity.EventMessage
import cn.telrilix.ui.book.BookDetailsActivity
import cn.telrilix.ui.course.CourseDetailsActivity
import cn.telrilix.ui.mine.MineCourseActivity
import cn.telrilix.view.ExchangeKaoYanPopup
import cn.telrilix.view.ExchangePopup
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.SnackbarUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import config.AppUrls
import app.binding.ActivityExchangeCenterBinding
import cn.telrilix.api.ApiClient
import app.network.LifecycleTransformer
import app.network.ResultObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.guide.FragmentListStateAdapter
import app.common.PreferenceStore

/**
 * 兑换中心。
 *
 * 根据入口类型展示“兑换码”和/或“开课卡”页签，
 * 并按 `isSuccess / isAgreement / isKao` 组合分发兑换弹窗或考研弹窗，
 * 处理从激活成功到课程/图书/背单词之间的跳转与事件广播。
 */
class ExchangeCenterActivity : BaseActivity<ActivityExchangeCenterBinding>() {

    /**
     * 当前打开的入口页签。
     * 它决定 Tab 列表和子页面集合。
     */
    val type by lazy { intent.getStringExtra("type") ?: "" }

    /**
     * 当前入口来源。
     * 这个值会继续透传给子页面，并影响激活成功后的跳转与事件广播。
     */
    val source by lazy { intent.getStringExtra("source") ?: "" }

    /**
     * Filled once in initView, and selectTab changes each entry's isCheck flag in place; its
     * indices must match the pager's fragment positions.
     */
    var tabs = ArrayList<CommonTabEntity>()
    /**
     * Tab clicks report a position to selectTab, so list clicks and pager swipes take the same
     * path.
     */
    val tabAdapter by lazy {
        CommonTabAdapter { selectTab(it) }
    }

    private val pagerAdapter by lazy {
        FragmentListStateAdapter(this)
    }
    /**
     * Holds only the agreement popup; saveCourseAgreement2 dismisses it and shows a follow-up
     * popup only while it is still showing.
     */
    var popupView: BasePopupView? = null

    /**
     * Set when the sign-agreement button is tapped, because the later server reply is ignored and
     * the result popup is built from this entity instead.
     */
    var activateEntity: ActivateEntity? = null

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityExchangeCenterBinding? {
        return ActivityExchangeCenterBinding.inflate(layoutInflater)
    }

    @SuppressLint("AutoDispose")
    override fun initView() {
        enableEdgeToEdge()
        // Guards against registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
             EventBus.getDefault().register(this)
        }
        // With edge-to-edge on, content draws under the system bars, so the root view is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            applyWindowInsets(v,insets)
        }
        binding.toolbar.tvTitle.text = "兑换中心"

        binding.toolbar.tvExchangeHistory.setVisibility(View.VISIBLE)

        binding.toolbar.tvExchangeHistory.setOnClickListener(View.OnClickListener {
            openExchangeRecords(it)
        })
        binding.tabList.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.tabList.adapter = tabAdapter
        binding.pager.adapter = pagerAdapter
        // Swipes also go through selectTab, so the tab highlight follows the pager.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectTab(position)
            }
        })

        // Tabs and fragments are added in the same order, so position n in the list is page n in
        // the pager; for example, type "2" gives a single "开课卡" tab at position 0, backed by
        // BoxSetFragment.
        val fragments = arrayListOf<Fragment>()
        if (type == "1") {
            tabs.add(CommonTabEntity("1", true, "兑换码"))
            fragments.add(ExchangeCodeFragment.newInstance(type, source))
        } else if (type == "2") {
            tabs.add(CommonTabEntity("1", true, "开课卡"))
            fragments.add(BoxSetFragment.newInstance(type, source))
        } else {
            // Any type other than "1" or "2", including the empty default when no extra is given,
            // shows both tabs with the code tab checked first.
            tabs.add(CommonTabEntity("1", true, "兑换码"))
            tabs.add(CommonTabEntity("2", false, "开课卡"))
            fragments.add(ExchangeCodeFragment.newInstance(type, source))
            fragments.add(BoxSetFragment.newInstance(type, source))
        }

        // The strip is hidden when there is only one tab, since there is nothing to switch to.
        if (tabs.size < 2) {
            binding.tabList.visibility = View.GONE
        } else {
            binding.tabList.visibility = View.VISIBLE
        }
        tabAdapter.setNewData(tabs)
        pagerAdapter.setFragments(fragments)
        // Every page stays alive, so switching tabs never recreates a fragment; with at most two
        // fragments the cost stays small.
        binding.pager.offscreenPageLimit = fragments.size

    }

    override fun initListener() {
    }

    override fun initData() {
    }

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }

    private fun openExchangeRecords(v: View) {
        val bundle = Bundle()
        bundle.putString("title", "兑换记录")
        // Exchange records open in MineCourseActivity, with only a title extra in the bundle.
        navigateWithBundle(MineCourseActivity::class.java, bundle)
    }

    /**
     * 切换当前页签。
     *
     * Tab 点击会同时驱动：
     * 1. 顶部列表的选中态；
     * 2. ViewPager2 当前显示的子页面。
     */
    fun selectTab(position: Int) {
        // Exactly one entry ends up checked, and a position outside the range unchecks all of
        // them.
        for (i in tabs.indices) {
            if (i == position) {
                tabs[i].isCheck = true
            } else {
                tabs[i].isCheck = false
            }
        }
        // The whole list is refreshed because both the old and the new selection change.
        tabAdapter.notifyDataSetChanged()
        binding.pager.currentItem = position
    }

    /**
     * 按激活结果分发提示或弹窗。
     */
    fun showActivateSuccess(data: ActivateEntity, sourceType: String = "0") {
        // isSuccess "0" gives a plain error toast and "1" means activated. Any other value still
        // shows a popup but passes errMsg as its message; for example, isSuccess "2", isKao "1"
        // and wordBookId "w1" yield ExchangeKaoYanPopup with the error text.
        if (data.isSuccess == "0") {
            showToast(data.errMsg)
        } else if (data.isSuccess == "1") {
            if (data.isAgreement == "1") {
                showAgreementPopup(data)
            } else if (data.isKao == "1" && data.wordBookId.isNotEmpty()) {
                // Back press, outside touches and auto-dismiss are all disabled, so leaving the
                // popup depends on its callback; both labels handled here end in finish().
                XPopup.Builder(this).isViewMode(true).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).hasShadowBg(true)
                    .shadowBgColor("#a0000000".toColorInt())
                    .asCustom(ExchangeKaoYanPopup(this, sourceType = sourceType, entity = data) {
                        if (it == "去听课") {
                            openGoodsDetails(data)
                        } else if (it == "去背单词") {
                            notifyWordBookAndFinish(data)
                        }
                    }).show()
            } else {
                XPopup.Builder(this).isViewMode(true).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).hasShadowBg(true)
                    .shadowBgColor("#a0000000".toColorInt())
                    .asCustom(ExchangePopup(this, sourceType = sourceType, entity = data) {
                        if (it == "去听课") {
                            openGoodsDetails(data)
                        } else if (it == "去背单词") {
                            notifyWordBookAndFinish(data)
                        }
                    }).show()
            }
            // The push alias is set only on the success branch, after whichever popup was chosen.
            JPushInterface.setAlias(this, data.alias, null)
        } else if (data.isKao == "1" && data.wordBookId.isNotEmpty()) {
            XPopup.Builder(this).isViewMode(true).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).hasShadowBg(true)
                .shadowBgColor("#a0000000".toColorInt())
                .asCustom(ExchangeKaoYanPopup(this, message = data.errMsg, sourceType = sourceType, entity = data) {
                    if (it == "去听课") {
                        openGoodsDetails(data)
                    } else if (it == "去背单词") {
                        notifyWordBookAndFinish(data)
                    }
                }).show()
        } else {
            XPopup.Builder(this).isViewMode(true).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).hasShadowBg(true)
                .shadowBgColor("#a0000000".toColorInt())
                .asCustom(ExchangePopup(this, message = data.errMsg, sourceType = sourceType, entity = data) {
                    if (it == "去听课") {
                        openGoodsDetails(data)
                    } else if (it == "去背单词") {
                        notifyWordBookAndFinish(data)
                    }
                }).show()
        }
    }

    @SuppressLint("AutoDispose")
    fun requestScanResult(code: String) {
        // LifecycleTransformer ties the request to this activity's lifecycle.
        ApiClient.create(ServerApi::class.java).scanResult(code).compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { data: ActivateEntity ->
                if (source == "1") {
                    // For source "1" the popup's sourceType is "1" when wordBookId is non-empty
                    // and "2" otherwise; other sources use the default "0".
                    showActivateSuccess(data, (if (data.wordBookId.length > 0) "1" else "2"))
                } else {
                    showActivateSuccess(data)
                }
                // The snackbar is dismissed only after a successful response has been dispatched.
                SnackbarUtils.dismiss()
            }, {
            }))
    }

    private fun showAgreementPopup(data: ActivateEntity) {
        // The reference is kept so saveCourseAgreement2 can check isShow and dismiss this exact
        // popup later.
        popupView = XPopup.Builder(this).isViewMode(true).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).hasShadowBg(true)
            .shadowBgColor("#a0000000".toColorInt())
            .asCustom(ExchangePopup(this, "1", entity = data) {
                if (it == "签署协议") {
                    activateEntity = data
                    // isSign "1" hands signing to a WeChat mini program opened at data.path, and
                    // update turns a later "signAgreement" message into the same save call.
                    if (data.isSign == "1") {
                        // 需要在微信小程序中签署
                        val api: IWXAPI = WXAPIFactory.createWXAPI(this, AppUrls.WX_APP_ID)
                        val req = WXLaunchMiniProgram.Req()
                        req.userName = "YOUR_MINI_PROGRAM_USERNAME"
                        req.path = data.path
                        req.miniprogramType = 0
                        api.sendReq(req)
                    } else {
                        // Otherwise the agreement is saved directly with the entity's agreementId
                        // and flowId.
                        saveCourseAgreement2(data.agreementId, data.flowId)
                    }
                } else if (it == "去听课") {
                    openGoodsDetails(data)
                }
            }).show()
    }

    @SuppressLint("AutoDispose")
    private fun saveCourseAgreement2(agreementId: String, flowId: String) {
        ApiClient.create(ServerApi::class.java).saveCourseAgreement(agreementId, flowId)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { _: ActivateEntity ->
                if (popupView != null && popupView!!.isShow) {
                    popupView?.dismiss()
                    activateEntity?.let { entity ->
                        XPopup.Builder(this).isViewMode(true).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).hasShadowBg(true)
                            .shadowBgColor("#a0000000".toColorInt())
                            .asCustom(ExchangePopup(this, entity = entity) { action ->
                                if (action == "去听课") {
                                    activateEntity?.let { openGoodsDetails(it) }
                                } else if (action == "去背单词") {
                                    activateEntity?.let { notifyWordBookAndFinish(it) }
                                }
                            }).show()
                    }
                }
            }, {
            }))
    }

    /**
     * Source "1" posts "去背单词" and other sources post "去背单词-Main", each carrying the entity's
     * tabId, and the activity closes in both cases.
     */
    private fun notifyWordBookAndFinish(data: ActivateEntity) {
        if (source == "1") {
            EventBus.getDefault().post(EventMessage("去背单词", data.tabId))
            finish()
        } else {
            EventBus.getDefault().post(EventMessage("去背单词-Main", data.tabId))
            finish()
        }
    }

    private fun openGoodsDetails(data: ActivateEntity) {
        // 兑换激活成功后的主跳转出口。
        // goodsType=1 走课程详情，其他走图书详情。
        if (data.goodsType == "1") {
            val bundle = Bundle()
            // For courses the goods id goes in "id3", while "id" and "id2" are passed empty.
            bundle.putString("id", "")
            bundle.putString("id2", "")
            bundle.putString("id3", data.goodsId)
            CourseDetailsActivity.start(this, bundle,1)
        } else {
            val bundle = Bundle()
            bundle.putString("id", data.goodsId)
            navigateWithFlags(BookDetailsActivity::class.java, 335544320, bundle)
        }
        // A word-book event is posted after navigation only when both wordBookId and tabId are
        // non-empty; the Main variant carries an extra "只有刷新" argument.
        if (source == "1") {
            if (data.wordBookId.isNotEmpty()) {// 有背单词弹窗 才记录
                if (data.tabId.isNotEmpty()) {
                    EventBus.getDefault().post(EventMessage("去背单词", data.tabId))

                }

            }
        } else {
            if (data.wordBookId.isNotEmpty()) {// 有背单词弹窗 才记录
                if (data.tabId.isNotEmpty()) {
                    EventBus.getDefault().post(EventMessage("去背单词-Main", data.tabId, "只有刷新"))

                }

            }
        }

        // finish() runs on every path, after any event has been posted.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SuspiciousIndentation")
    fun update(msg: EventMessage) {
        // "signAgreement" carries the flow id in name, and the save is made with an empty
        // agreementId.
        if (msg.action == "signAgreement") {
            saveCourseAgreement2("", msg.name)
        }else  if (msg.action == "ScanActivity1") {
            // "ScanActivity1" replays an activation result stored as JSON under the same
            // preference key; if nothing is stored, nothing happens.
            val string = PreferenceStore.getInstance().getString("ScanActivity1")
            if (string != null) {
                val data = gson.fromJson(string, ActivateEntity::class.java)
                if (source == "1") {

                    // Uses the same sourceType rule as requestScanResult.
                    showActivateSuccess(data, (if (data.wordBookId.length > 0) "1" else "2"))
                }else{
                    showActivateSuccess(data)
                }


            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering keeps the bus from holding a reference to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
             EventBus.getDefault().unregister(this)
        }
    }


}
