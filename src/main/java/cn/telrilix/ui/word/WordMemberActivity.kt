/*
 * Shows the word-book membership page: the user's avatar and nickname, the membership benefit and
 * expiry state, a three-column grid of member cards and a WebView with the selected card's
 * details, then runs the payment flow for the chosen card. The renew and open buttons open a
 * pay-method popup, which leads to startPayment and then confirmMemberOrder, which hands the
 * server's order to PayHelper as Alipay for type "1" or WeChat for type "2". Alipay results come
 * back through a callback. WeChat results arrive as "wxPay" EventBus messages, and orderString
 * together with payPending detects a return from WeChat with no result. A successful payment
 * starts queryOrderStatus polling, which ends by reloading the benefit info. A cancelled payment
 * records orderNumber and shows a retention popup at most once, and that popup can re-pay the same
 * order through fetchOrderDetail and payOrder.
 */
package cn.telrilix.ui.word

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.common.GsonHolder
import app.common.PreferenceStore
import cn.telrilix.R
import cn.telrilix.adapter.WordMemberPriceAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.ConfirmOrderEntity
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.MemberCardEntity
import cn.telrilix.entity.OrderDetailEntity
import cn.telrilix.entity.OrderStatusEntity
import cn.telrilix.entity.UserDataBean
import cn.telrilix.entity.WordbookBenefitInfoEntity
import cn.telrilix.utils.HtmlUtils
import cn.telrilix.utils.PayNoticeHelper
import cn.telrilix.utils.PayHelper
import cn.telrilix.utils.PayResult
import cn.telrilix.view.PayMethodPopup
import cn.telrilix.view.WordMemberCancelPopup
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import config.ConfigKeys
import app.binding.ActivityWordMemberBinding
import app.network.ResultObserver
import app.network.LifecycleTransformer
import cn.telrilix.api.ApiClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal

/**
 * 单词本会员页。
 * 显示会员权益、套餐列表和到期状态，并发起会员支付。
 */
class WordMemberActivity : BaseActivity<ActivityWordMemberBinding>() {

    /**
     * Filled from the cached user JSON in initData, or from the profile request when the cache is
     * empty; only read to draw the avatar and nickname.
     */
    private var userInfo: UserDataBean? = null
    /**
     * Latest order returned by confirmOrder or payForOrder, stored before any payment SDK is
     * launched; "wxPay" events are ignored while it is still null.
     */
    private var confirmOrder: ConfirmOrderEntity? = null
    /**
     * Empty when the intent has no "type" extra; the value "1" makes back and close navigate to
     * WordMainActivity instead of the default close.
     */
    private val pageType: String by lazy { intent.getStringExtra("type") ?: "" }
    /**
     * Tapping a card renders that card's details and prices through showMemberCard.
     */
    val priceAdapter: WordMemberPriceAdapter by lazy {
        WordMemberPriceAdapter { item ->
            showMemberCard(item)
        }
    }

    /** 订单号：记录当前会员订单号 */
    private var orderNumber: String = ""
    /** 支付结果是否仍待处理：页面 onPause/onResume 回来后用它判断用户是否取消或未完成支付 */
    var payPending: Boolean = false
    /** 订单字符串：发起微信支付时记录的 orderStr，非空表示微信支付尚未返回结果 */
    private var orderString: String = ""
    /** 取消套餐弹窗标记：防止重复打开取消支付弹窗 */
    private var popupShown = false

    override fun inflateBinding(layoutInflater: LayoutInflater) = ActivityWordMemberBinding.inflate(layoutInflater)

    override fun initView() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        enableEdgeToEdge()

        // Pads the root view for the left, right and bottom system bars, and gives the top inset
        // to the status-bar placeholder instead of padding; for example, a 0 top inset gives the
        // placeholder a height of 1.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, 0, bars.right, bars.bottom)
            // 状态栏占位高度取系统栏顶部高度，为 0 时取 1
            binding.titleBar.statusBar.layoutParams.height = if (bars.top == 0) 1 else bars.top
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }

        // 根据初始方向调整 ConstraintLayout 比例
        updateBannerLayout(ScreenUtils.isLandscape())

        binding.titleBar.tvTitle.text = "开通会员"
        binding.rvPrice.layoutManager = GridLayoutManager(this, 3)
        binding.rvPrice.adapter = priceAdapter
        // startPayment and confirmMemberOrder read this index, so a payment is only possible once
        // data holds an item at it.
        priceAdapter.selectedPosition = 0
        setupWebView()
    }

    override fun initData() {
        // An empty string means no cached user, and only then is the profile requested from the
        // server.
        val userCache = PreferenceStore.getInstance().getString(ConfigKeys.USER)
        if (userCache.isNotEmpty()) {
            userInfo = GsonHolder.getGson().fromJson(userCache, UserDataBean::class.java)
            userInfo?.let {
                Glide.with(this).load(it.avatar).circleCrop().placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head).into(binding.ivAvatar)
                binding.tvNickName.text = it.nickName
            }
        } else loadUserProfile()
        // These three requests are independent and their results may arrive in any order.
        loadBenefitInfo()
        loadMemberCards()
        loadPayDescription()
    }

    override fun initListener() {
        // Both buttons end in the same pay-method popup, because the open button just clicks the
        // renew view.
        binding.tvRenew.setOnClickListener { view -> showPayMethodPopup(view) }
        binding.btnOpen.setOnClickListener { view -> triggerPayClick(view) }
    }

    override fun onResume() {
        super.onResume()
        // Set in onPause while a WeChat order is outstanding. If orderString is still non-empty on
        // return, no "wxPay" event has cleared it, so the return is treated as a cancellation: the
        // order number is kept for re-payment, the cards are reloaded and the retention popup is
        // offered.
        if (payPending) {
            if (orderString.isNotEmpty()) {
                showToast("支付取消")
                orderNumber = confirmOrder?.orderNumber.toString()
                loadMemberCards()
                orderString = ""
                showCancelPopup()
            }
        }
        // Reset on every resume so a later pause/resume cycle starts fresh.
        payPending = false
    }

    override fun onPause() {
        super.onPause()
        // Only a pause while a WeChat orderString is outstanding arms the cancellation check in
        // onResume.
        if (orderString.isNotEmpty()) {
            payPending = true
        }
    }

    override fun onBackPressed() {
        // For pageType "1", back goes through closePage, which may show the retention popup first.
        if (pageType == "1") {
            closePage(null)
        } else {
            super.onBackPressed()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(msg: EventMessage) {
        // Handles WeChat results: position -2 is treated as a cancel, 0 as success and -1 as an
        // error. Each branch clears orderString so that onResume does not also report a
        // cancellation.
        if (msg.action == "wxPay" && confirmOrder != null) {
            when (msg.position) {
                -2 -> {
                    showToast("支付取消")
                    orderNumber = confirmOrder?.orderNumber.toString()
                    orderString = ""
                    loadMemberCards()
                    showCancelPopup()
                }

                // Success starts status polling at retry 0; if confirmOrder has no order number,
                // nothing happens and orderString stays set.
                0 -> {
                    confirmOrder?.orderNumber?.let {
                        orderString = ""
                        queryOrderStatus(it, 0)
                    }
                }

                -1 -> {
                    showToast("微信支付出错")
                    orderString = ""
                    loadMemberCards()
                }
            }
        }
    }

    override fun closePage(view: View?) {
        // The retention popup is shown only on the first close attempt of this instance, because
        // popupShown is never reset. Later attempts navigate immediately.
        if (!popupShown) {
            popupShown = true
            XPopup.Builder(this).isViewMode(true).isDestroyOnDismiss(true).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).hasShadowBg(true).shadowBgColor(Color.parseColor("#80000000")).asCustom(WordMemberCancelPopup(this) { type ->
                when (type) {
                    0 -> {
                        if (pageType == "1") {
                            startActivity(Intent(this, WordMainActivity::class.java).apply {
                                // CLEAR_TOP with SINGLE_TOP returns to an existing
                                // WordMainActivity in the task, passing the stored word-book id as
                                // "id".
                                putExtras(Bundle().apply { putString("id", PreferenceStore.getInstance().decodeString("LAST_WORD_BOOK_ID")) })
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            })
                            finish()
                        } else super.closePage(view)
                    }

                    // With a recorded order, its detail is fetched and the page closes only when
                    // that flow calls the action back. Without one, the renew view is clicked to
                    // start a new purchase.
                    1 -> {
                        if (orderNumber.isNotEmpty()) {
                            fetchOrderDetail(orderNumber) {
                                if (pageType == "1") {
                                    startActivity(Intent(this, WordMainActivity::class.java).apply {
                                        putExtras(Bundle().apply { putString("id", PreferenceStore.getInstance().decodeString("LAST_WORD_BOOK_ID")) })
                                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    })
                                    finish()
                                } else super.closePage(view)
                            }
                        } else {
                            binding.tvRenew.performClick()
                        }
                    }
                }
            }).show()
        } else {
            // Reached when the retention popup was already shown once, so the page closes right
            // away using the same pageType rule.
            if (pageType == "1") {
                startActivity(Intent(this, WordMainActivity::class.java).apply {
                    putExtras(Bundle().apply { putString("id", PreferenceStore.getInstance().decodeString("LAST_WORD_BOOK_ID")) })
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                })
                finish()
            } else super.closePage(view)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 根据横竖屏调整 ConstraintLayout 比例
        updateBannerLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The view argument is unused; the click is forwarded so both buttons share the renew handler.
     */
    private fun triggerPayClick(view: View) {
        binding.tvRenew.performClick()
    }

    /** 根据横竖屏调整Banner布局：横向用2图比例，竖向用1图比例 */
    fun updateBannerLayout(isLandscape: Boolean) {
        (binding.ivTopBg.layoutParams as ConstraintLayout.LayoutParams).let { params ->
            if (isLandscape) {
                binding.ivTopBg.setImageResource(R.drawable.icon_word_member_bg_2)
                params.dimensionRatio = "1024:261"
            } else {
                binding.ivTopBg.setImageResource(R.drawable.icon_word_member_bg_1)
                params.dimensionRatio = "375:261"
            }
            // The modified params are reassigned so that the new dimensionRatio triggers a layout
            // pass.
            binding.ivTopBg.layoutParams = params
        }
    }

    @SuppressLint("AutoDispose")
    fun startPayment(payType: String) {
        // Does nothing when no card is selected or the list is empty.
        if (priceAdapter.selectedPosition in priceAdapter.data.indices) {
            // With no pay notice, the order is confirmed at once with allowRefundConfirm true.
            // Otherwise the notice is shown first and the order is confirmed with false after the
            // user accepts it.
            val payCheck = PayHelper.getPayCheck(payType)
            if (payCheck == null) {
                confirmMemberOrder(payType, true)
                return
            }
            PayNoticeHelper.show(this, payCheck) {
                confirmMemberOrder(payType, false)
            }
        }
    }

    @SuppressLint("AutoDispose")
    fun confirmMemberOrder(payType: String, allowRefundConfirm: Boolean) {
        // Precondition: selectedPosition must be a valid index into data. startPayment checks
        // this, but direct callers must ensure it themselves.
        val card = priceAdapter.data[priceAdapter.selectedPosition]
        ApiClient.create(ServerApi::class.java).confirmOrder("${card.cardId}#1", "3", payType, card.orderToken, "", "").compose(LifecycleTransformer(this)).subscribe(ResultObserver(this, { confirmOrder -> handleConfirmResult(allowRefundConfirm, confirmOrder) }, { error -> onConfirmOrderError(error) }))
    }

    private fun onConfirmOrderError(error: Throwable) {
    }

    private fun handleConfirmResult(allowRefundConfirm: Boolean, confirmOrder: ConfirmOrderEntity) {
        this@WordMemberActivity.confirmOrder = confirmOrder
        // The server decides the channel. "1" goes to Alipay with a result callback, and "2" goes
        // to WeChat, whose result arrives through EventBus. Any other type launches nothing.
        when (confirmOrder.type) {
            "1" -> {
                // A cancel keeps the order number so the retention popup can offer to pay the same
                // order again; an error only reloads the card list.
                PayHelper.pay(this@WordMemberActivity, "alipay", confirmOrder.orderStr, allowRefundConfirm) { result ->
                    when (result) {
                        is PayResult.Success -> queryOrderStatus(confirmOrder.orderNumber, 0)
                        is PayResult.Cancel -> {
                            showToast("支付取消")
                            orderNumber = confirmOrder.orderNumber
                            loadMemberCards()
                            showCancelPopup()
                        }

                        is PayResult.Error -> {
                            showToast(result.message)
                            loadMemberCards()
                        }
                        else -> Unit
                    }
                }
            }

            "2" -> {
                // Set before launching WeChat so that onPause and onResume can detect a return
                // without a result.
                orderString = confirmOrder.orderStr
                // Copies fields from the order into WeChatPayParams by serializing to JSON and
                // parsing back, so only fields whose JSON names match carry over.
                val params = Gson().fromJson(GsonHolder.getGson().toJson(confirmOrder), PayHelper.WeChatPayParams::class.java)
                // Only an immediate launch error is handled here; success and cancel are expected
                // through the "wxPay" event.
                PayHelper.pay(this@WordMemberActivity, "wechat", params, allowRefundConfirm) { result ->
                    if (result is PayResult.Error) {
                        showToast(result.message)
                        orderString = ""
                    }
                }
            }
        }
    }

    /**
     * Re-pays an existing order and uses the same pay-notice gate and allowRefundConfirm rule as
     * startPayment. The callback runs only if the payForOrder request fails.
     */
    @SuppressLint("AutoDispose")
    private fun payOrder(orderNo: String, payType: String, orderToken: String, callback: (String) -> Unit) {
        val payCheck = PayHelper.getPayCheck(payType)
        if (payCheck == null) {
            payForOrder(orderNo, payType, orderToken, callback, true)
            return
        }
        PayNoticeHelper.show(this, payCheck) {
            payForOrder(orderNo, payType, orderToken, callback, false)
        }
    }

    @SuppressLint("AutoDispose")
    private fun payForOrder(orderNo: String, payType: String, orderToken: String, callback: (String) -> Unit, allowRefundConfirm: Boolean) {
        ApiClient.create(ServerApi::class.java).payForOrder(orderNo, payType, orderToken, "").compose(LifecycleTransformer(this)).subscribe(ResultObserver(this, { confirmOrder -> handlePayOrderResult(allowRefundConfirm, confirmOrder) }, { error -> onPayForOrderError(callback, error) }))
    }

    /**
     * Same channel dispatch as handleConfirmResult. Here, however, an Alipay cancel only records
     * the order number, with no card reload or retention popup, and an error only shows a toast.
     */
    private fun handlePayOrderResult(allowRefundConfirm: Boolean, confirmOrder: ConfirmOrderEntity) {
        this@WordMemberActivity.confirmOrder = confirmOrder
        when (confirmOrder.type) {
            "1" -> {
                PayHelper.pay(this@WordMemberActivity, "alipay", confirmOrder.orderStr, allowRefundConfirm) { result ->
                    when (result) {
                        is PayResult.Success -> queryOrderStatus(confirmOrder.orderNumber, 0)
                        is PayResult.Cancel -> {
                            showToast("支付取消")
                            orderNumber = confirmOrder.orderNumber
                        }

                        is PayResult.Error -> showToast(result.message)
                        else -> Unit
                    }
                }
            }

            "2" -> {
                // Arms the onPause/onResume cancellation check in the same way as for a new order.
                orderString = confirmOrder.orderStr
                val params = GsonHolder.getGson().fromJson(GsonHolder.getGson().toJson(confirmOrder), PayHelper.WeChatPayParams::class.java)
                PayHelper.pay(this@WordMemberActivity, "wechat", params, allowRefundConfirm) { result ->
                    if (result is PayResult.Error) {
                        showToast(result.message)
                        orderString = ""
                    }
                }
            }
        }
    }

    /**
     * The callback always receives "0", whatever the error.
     */
    private fun onPayForOrderError(callback: (String) -> Unit, error: Throwable) {
        callback("0")
    }

    @SuppressLint("AutoDispose")
    fun loadPayDescription() {
        ApiClient.create(ServerApi::class.java).memberCardPayDesc().compose(LifecycleTransformer(this)).subscribe(ResultObserver(this, { desc -> showPayDescription(desc) }, { error -> onPayDescError(error) }))
    }

    private fun showPayDescription(desc: List<String>) {
        // Each description line from the server becomes its own text line.
        binding.tvPayDesc.text = desc.joinToString("\n")
    }

    private fun onPayDescError(error: Throwable) {
    }

    @SuppressLint("AutoDispose")
    private fun fetchOrderDetail(orderNo: String, action: (String) -> Unit) {
        // Both the success and failure paths can end by calling action("0"), which is what lets
        // closePage leave after a failed re-payment attempt.
        ApiClient.create(ServerApi::class.java).getOrderDetail(orderNo).compose(LifecycleTransformer(this)).subscribe(ResultObserver(this, { orderDetail -> handleOrderDetail(action, orderNo, orderDetail) }, { error -> onOrderDetailError(action, error) }))
    }

    private fun handleOrderDetail(action: (String) -> Unit, orderNo: String, orderDetail: OrderDetailEntity) {
        // Status "1" offers the pay-method popup so the same order can be paid with its stored
        // orderToken. Any other status shows a toast and calls action at once.
        if (orderDetail.orderStatus == "1") {
            XPopup.Builder(this).isViewMode(false).moveUpToKeyboard(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).isDestroyOnDismiss(true).asCustom(PayMethodPopup(this) { index, payType ->
                if (index == 1) {
                    // This lambda is invoked only when the payForOrder request fails, so on a
                    // normal payment the action is not called and the page stays open.
                    payOrder(orderNo, payType, orderDetail.orderToken) {
                        showToast("订单支付异常")
                        action("0")
                    }
                }
            }).show()
        } else {
            if (orderDetail.orderStatus == "4") {
                showToast("订单已取消")
            } else {
                showToast("订单状态异常")
            }
            action("0")
        }
    }

    private fun onOrderDetailError(action: (String) -> Unit, error: Throwable) {
        showToast("订单状态异常")
        action("0")
    }

    @SuppressLint("AutoDispose")
    private fun queryOrderStatus(orderNo: String, retryCount: Int) {
        // Polls the order status. The follow-up handling refreshes the benefit info once the
        // status is no longer "1", or when polling gives up, or on error.
        ApiClient.create(ServerApi::class.java).getOrderStatus(orderNo).compose(LifecycleTransformer(this)).subscribe(ResultObserver(this, { statusInfo -> handleOrderStatus(retryCount, orderNo, statusInfo) }, { error -> onOrderStatusError(error) }))
    }

    /**
     * Retries happen while the status stays "1". Counts 0 to 8 wait 1 s each, count 9 waits 5 s,
     * and count 10 stops. That makes 11 queries at most, with about 14 s of delays, before the
     * benefit info is reloaded anyway.
     */
    private fun handleOrderStatus(retryCount: Int, orderNo: String, statusInfo: OrderStatusEntity) {
        if (statusInfo.orderStatus == "1") {
            if (retryCount < 9) {
                binding.root.postDelayed({ queryOrderStatus(orderNo, retryCount + 1) }, 1000)
            } else if (retryCount == 9) {
                binding.root.postDelayed({ queryOrderStatus(orderNo, retryCount + 1) }, 5000)
            } else {
                loadBenefitInfo()
            }
        } else {
            loadBenefitInfo()
        }
    }

    private fun onOrderStatusError(error: Throwable) {
        // A failed status query still refreshes the benefit info, so the expiry text reflects
        // whatever the server now reports.
        loadBenefitInfo()
    }

    @SuppressLint("AutoDispose")
    private fun loadUserProfile() {
        ApiClient.create(ServerApi::class.java).profile().compose(LifecycleTransformer(this)).subscribe(ResultObserver(this, { user -> onUserProfileLoaded(user) }, { error -> onUserProfileError(error) }))
    }

    private fun onUserProfileLoaded(user: UserDataBean?) {
        // The fetched profile is written back to the same cache key that initData reads, so later
        // visits skip the request.
        PreferenceStore.getInstance().putString(ConfigKeys.USER, GsonHolder.getGson().toJson(user))
        userInfo = user
        userInfo?.let {
            Glide.with(this).load(it.avatar).circleCrop().placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head).into(binding.ivAvatar)
            binding.tvNickName.text = it.nickName
        }
    }

    private fun onUserProfileError(error: Throwable) {
    }

    @SuppressLint("AutoDispose")
    fun loadMemberCards() {
        ApiClient.create(ServerApi::class.java).getMemberCardList().compose(LifecycleTransformer(this)).subscribe(ResultObserver(this, { list -> onMemberCardsLoaded(list) }, { error -> onMemberCardsError(error) }))
    }

    private fun onMemberCardsLoaded(list: List<MemberCardEntity>) {
        // Selecting the first card's details happens here, but the adapter's selectedPosition is
        // left as it was.
        priceAdapter.setNewData(list)
        if (list.isNotEmpty()) {
            showMemberCard(list[0])
        }
    }

    private fun onMemberCardsError(error: Throwable) {
    }

    @SuppressLint("AutoDispose")
    private fun loadBenefitInfo() {
        ApiClient.create(ServerApi::class.java).getWordbookBenefitInfo().compose(LifecycleTransformer(this)).subscribe(ResultObserver(this, { info -> onBenefitLoaded(info) }, { error -> onBenefitError(error) }))
    }

    private fun onBenefitLoaded(info: WordbookBenefitInfoEntity) {
        // Only "1" counts as having the benefit, which hides the renew entry; any other value
        // shows renew and the expired message.
        if (info.hasBenefit == "1") {
            binding.tvRenew.visibility = View.GONE
            binding.tvExpire.text = info.expireTimeShow
        } else {
            binding.tvRenew.visibility = View.VISIBLE
            binding.tvExpire.text = "你的会员已到期，"
        }
        // Broadcasts the benefit info to other subscribers; this activity's own update handler
        // ignores it because it only acts on "wxPay".
        EventBus.getDefault().post(EventMessage("refreshWordBenefit", info))
    }

    private fun onBenefitError(error: Throwable) {
    }

    fun showMemberCard(item: MemberCardEntity) {
        // The card's HTML is formatted by HtmlUtils and loaded with a null base URL.
        binding.webView.loadDataWithBaseURL(null, HtmlUtils.formatHtml(item.detail), "text/html", "utf-8", null)
        binding.tvPrice.text = item.price
        val origin = "原价￥" + item.originalPriceValue
        // Non-numeric prices count as 0. For example, "99" and "68" give "原价￥99 , 立减¥31".
        val cut = " , 立减¥" + (item.originalPriceValue.toBigDecimalOrNull() ?: BigDecimal.ZERO).subtract(item.price.toBigDecimalOrNull() ?: BigDecimal.ZERO).toPlainString()
        // The strikethrough covers only the original-price part; for "99", that is the 5
        // characters of "原价￥99", while the discount text stays plain.
        binding.tvOriginalPrice.text = SpannableString(origin + cut).apply {
            setSpan(StrikethroughSpan(), 0, origin.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Configures the WebView that renders the selected card's HTML details.
     */
    fun setupWebView() {
        binding.webView.setBackgroundResource(R.color.transparent)
        binding.webView.settings.apply {
            setJavaScriptEnabled(true)
            useWideViewPort = true
            loadWithOverviewMode = true
            useWideViewPort = true
            loadWithOverviewMode = true
            supportMultipleWindows()
            setAllowFileAccess(true)
            setNeedInitialFocus(false)
            setJavaScriptCanOpenWindowsAutomatically(true)
            // 关闭密码保存
            savePassword = false
            defaultTextEncodingName = "UTF-8"
            // 关闭WebView缩放按钮
            setDisplayZoomControls(false)
            // 关闭滚动条
            binding.webView.isVerticalScrollBarEnabled = false
        }
        binding.webView.apply {
            settings.apply {
                // Allows HTTP resources inside HTTPS content, so mixed-source images in the card
                // details still load.
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                loadsImagesAutomatically = true
                // 开启 DOM storage API 功能
                domStorageEnabled = true
            }

            binding.webView.isVerticalScrollBarEnabled = false
            binding.webView.isHorizontalScrollBarEnabled = false
        }
    }

    private fun showPayMethodPopup(view: View) {
        // Index 0 treats closing the pay popup as backing out and offers the retention popup,
        // while index 1 starts payment with the chosen method.
        XPopup.Builder(this).isViewMode(false).moveUpToKeyboard(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).isDestroyOnDismiss(true).asCustom(PayMethodPopup(this) { index, payMethod ->
            when (index) {
                0 -> showCancelPopup()
                1 -> startPayment(payMethod)
            }
        }).show()
    }

    private fun showCancelPopup() {
        // Shares popupShown with closePage, so across both paths the retention popup appears at
        // most once per instance.
        if (!popupShown) {
            popupShown = true
            XPopup.Builder(this).isViewMode(true).isDestroyOnDismiss(true).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).hasShadowBg(true).shadowBgColor(Color.parseColor("#80000000")).asCustom(WordMemberCancelPopup(this) { type ->
                when (type) {
                    1 -> {
                        if (orderNumber.isNotEmpty()) {
                            // The action here is empty, so nothing follows a failed re-payment or
                            // a non-payable order status except the toasts.
                            fetchOrderDetail(orderNumber) {
                            }
                        } else {
                            binding.tvRenew.performClick()
                        }
                    }
                }
            }).show()
        }
    }

}
