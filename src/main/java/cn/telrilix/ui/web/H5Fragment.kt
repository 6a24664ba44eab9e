/*
 * Hosts the app's H5 pages in a WebView and answers calls from those pages through a JavaScript
 * interface named AndroidBridge. Each page message is JSON with a method, params and an optional
 * callbackId. handleJsMessage dispatches on the method, and any reply goes back through
 * bridge.postToWeb as {callbackId: '...', result: ...}. Replies that wait on something outside the
 * page (payment, activation, photo picking and uploading, the file chooser) park their callbackId
 * in a field. A later EventBus event, activity result, upload listener or onResume then sends the
 * reply and clears that field. Replies are skipped while bridge is null, that is until initView
 * has built it.
 */
package cn.telrilix.ui.web

import config.AppUrls
import cn.telrilix.base.BaseFragment
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.binding.FragmentH5Binding
import app.permission.PermissionUtils
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.STSInfoBean
import cn.telrilix.ui.exchange.ExchangeCenterActivity
import cn.telrilix.utils.CosImageUploader
import cn.telrilix.utils.ImageEngineProvider
import cn.telrilix.utils.ImageSelectUtil
import cn.telrilix.utils.AnalyticsTracker
import cn.telrilix.utils.PayHelper
import cn.telrilix.utils.PayResult
import cn.telrilix.utils.PdfDownloader
import cn.telrilix.utils.ToWxUtils
import cn.telrilix.utils.UdeskChatHelper
import cn.telrilix.utils.UmengShareHelper
import cn.telrilix.view.ActivateWordNoticePopup
import cn.telrilix.view.ExportFilePopup
import cn.telrilix.view.TextPopup
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureSelectorStyle
import com.lxj.xpopup.XPopup
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zy.base_view.base.BaseApp
import config.ConfigKeys
import app.network.LifecycleTransformer
import app.network.ResultObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import cn.telrilix.api.ApiClient
import app.common.NetworkUtils2
import app.common.PreferenceStore
import app.common.SslUtils
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import app.common.ToastUtils
import dialog.PictureSourceDialog
import udesk.core.model.Product
import java.io.File
import java.io.IOException

/**
 * Fragment whose binding holds the webview and the llLoad retry overlay; the lifecycle hooks below
 * keep page replies, refreshes and back handling in step with the fragment's visibility.
 */
class H5Fragment : BaseFragment<FragmentH5Binding>(){
    /**
     * Argument keys shared by newInstance and the lazy readers below; pageId reads the literal
     * "id", which equals idKey.
     */
    companion object {
        var idKey = "id"
        var urlKey = "URL"

        @JvmStatic
        fun newInstance(id: String, url: String, type: String): H5Fragment {
            val fragment = H5Fragment()
            val args = Bundle()
            args.putString(idKey, id)
            args.putString(urlKey, url)
            args.putString("type", type)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Each lazy reader looks up its argument once, on first access; a missing argument gives ""
     * for url, pageId and type, and null for title.
     */
    val title: String? by lazy { arguments?.getString("title") }
    val url: String by lazy { arguments?.getString(urlKey) ?: "" }
    val pageId: String by lazy { arguments?.getString("id") ?: "" }
    val type: String by lazy { arguments?.getString("type") ?: "" }

    /**拍照成功以后的回调id */
    var photoCallbackId = ""

    /**刷新 拍照成功以后的回调id */
    var photoRefreshCallbackId = ""

    /**微信支付成功以后的回调id */
    private var payCallbackId = ""
    /**
     * The address passed to loadUrl in initView, copied unchanged from url.
     */
    private var initialUrl: String = ""
    /**
     * Set at the end of initView; handleEventMessage keeps retrying until it is true before it
     * calls loadUrl.
     */
    private var isPageReady: Boolean = false
    /**
     * Created in onCreate; it handles back presses while the WebView has history and disables
     * itself once there is none.
     */
    private lateinit var backPressedCallback: OnBackPressedCallback
    /**
     * Reset at the start of each initView so onPageLoaded runs once per view, on the first
     * onPageFinished only.
     */
    private var isLoadFinish = false
    /**
     * Single-Uri callback from the legacy openFileChooser hooks; filePathCallback below holds the
     * array form from onShowFileChooser. Whichever is set must be answered once and then nulled,
     * as clearUploadCallbacks does.
     */
    var uploadCallback: ValueCallback<Uri>? = null
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**是否是第一次进入 */
    private var isFirstResuming = true
    /**
     * Set in onPause when a WeChat payment reply is still owed; onResume then answers that call as
     * cancelled and resets the flag.
     */
    var isNeedRefreshWah = false

    /**
     * Last URL reported by onPageStarted; onReceivedError compares each failing request with it to
     * tell the main page from its subresources.
     */
    private var currentUrl: String? = null

    /**
     * System bar insets in pixels, captured by the insets listener in initView; they are divided
     * by screen density before being sent to the page.
     */
    var topHeight = 0
    var bottomHeight = 0

    /**
     * Created in initView; every reply path checks it for null, so a reply attempted before then
     * is silently skipped.
     */
    var bridge: JsBridge? = null

    private var imageEngine: ImageEngine? = null
    private var style: PictureSelectorStyle? = null

    /**
     * Assigned in onAttach from createActivityLauncher; its results drive the photo uploads and
     * the photo-refresh cancel reply.
     */
    var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentH5Binding {
        return FragmentH5Binding.inflate(inflater);
    }

    /**
     * Builds the page on each new view: registers for EventBus, tracks insets, applies settings,
     * installs the chrome and view clients and the bridge, loads initialUrl, then marks the page
     * ready. The clients and the JavaScript interface are attached before loadUrl, so the first
     * page already has AndroidBridge and its load events reach onPageFinished.
     */
    override fun initView() {

        isLoadFinish = false
        // Guarded because initView can run again for a new view while the fragment is still
        // registered; onDestroy is where it unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Keeps only side padding, so the page draws under the status and navigation bars and
        // relies on the heights sent through postAppInfo to lay itself out.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot()) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            topHeight = systemBars.top
            bottomHeight = systemBars.bottom
            "1111init:systemBars.bottom ${bottomHeight}"
            v.setPadding(systemBars.left, 0, systemBars.right, 0)
            insets
        }

        // A non-http address is shown in a toast, but both branches load it unchanged.
        if (!url.startsWith("http")) {
            showToast("当前地址为：" + url)
            initialUrl = url
        } else {
            initialUrl = url
        }
        binding!!.webview.setBackgroundResource(R.color.transparent)
        binding!!.webview.settings.setJavaScriptEnabled(true) // 启用JS
        binding!!.webview.settings.setUseWideViewPort(true) // 自适应屏幕
        binding!!.webview.settings.setLoadWithOverviewMode(true)
        binding!!.webview.settings.setUseWideViewPort(true)
        binding!!.webview.settings.setLoadWithOverviewMode(true)
        binding!!.webview.settings.supportMultipleWindows()//多窗口

        binding!!.webview.settings.setAllowFileAccess(true);// 设置允许访问文件数据
        binding!!.webview.settings.setNeedInitialFocus(true);
        binding!!.webview.settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        binding!!.webview.settings.setSavePassword(false); // 不保存密码
        binding!!.webview.settings.setDefaultTextEncodingName("UTF-8");
        binding!!.webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        binding!!.webview.settings.setDisplayZoomControls(false);
        binding!!.webview.settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        binding!!.webview.settings.setAllowContentAccess(true)
        binding!!.webview.settings.setAllowFileAccessFromFileURLs(true)
        binding!!.webview.settings.setAllowUniversalAccessFromFileURLs(true)
        binding!!.webview.settings.setLoadsImagesAutomatically(true)
        binding!!.webview.settings.setDomStorageEnabled(true)
        // Every load goes to the network and nothing is served from the HTTP cache, so each reload
        // fetches fresh content.
        binding!!.webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding!!.webview.settings.databaseEnabled = true
        binding!!.webview.settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        binding!!.webview.requestFocus(View.FOCUS_DOWN)
        binding!!.webview.setOnTouchListener(TouchFocusListener())
        binding!!.webview.webChromeClient = CustomViewChromeClient()
        binding!!.webview.webViewClient = UrlOverrideClient()

        // Routes every file input on the page to showFileChooser. The stored callback must be
        // answered, with null on cancel, before WebView will open another chooser; that is why the
        // dialog's cancel path calls clearUploadCallbacks.
        binding.webview.webChromeClient = object : WebChromeClient() {
            // Android < 3.0

            fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
                // Legacy hook declared without override; like the three-argument form below, it
                // stores the single-Uri callback and opens the same dialog.
                uploadCallback = uploadMsg
                showFileChooser(requireActivity())
            }


            // 3.0 - 4.0
            override fun openFileChooser(
                uploadMsg: ValueCallback<Uri>,
                acceptType: String,
                capture: String
            ) {
                uploadCallback = uploadMsg
                showFileChooser(requireActivity())
            }


            // A blank 1×1 bitmap replaces WebView's default poster for video elements that have
            // none.
            override fun getDefaultVideoPoster(): Bitmap? {
                val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                return bitmap
            }

            // Returning true tells WebView that this app will answer filePathCallback; the
            // dialog's result callbacks or clearUploadCallbacks do so.
            override fun onShowFileChooser(
                webView: WebView,
                uploadMsg: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                filePathCallback = uploadMsg
                showFileChooser(requireActivity())
                return true
            }
        }
        // JavascriptInterface calls arrive on a WebView background thread, so each message moves
        // to the UI thread before handleJsMessage touches views or the fragment.
        bridge = JsBridge(binding.webview, requireContext()) { msg: String ->
            // 在主线程处理消息
            ThreadUtils.runOnUiThread { this.handleJsMessage(msg) }
        }
        // Exposed to page scripts as window.AndroidBridge; it is added before the first loadUrl so
        // the initial page already has it.
        binding.webview.addJavascriptInterface(bridge as Any, "AndroidBridge")
        var onLoadUrl = ""
        binding.webview.webViewClient = object : WebViewClient() {
            // Fires after every navigation. The loading popup is dismissed each time, but the
            // inset heights are pushed only after the first one, because isLoadFinish stays true
            // until initView runs again.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val loadingPopup = loadingPopup
                loadingPopup?.dismiss()
                "onPageFinished: ${ScreenUtils.getScreenDensity()}"
                if (!isLoadFinish) {
                    isLoadFinish = true
                    onPageLoaded()
                }
            }

            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(webView, url, favicon)
                currentUrl = url
                "onPageStarted: $currentUrl"
            }

            // A failure of the main page itself always shows the retry overlay, and a toast is
            // added when offline. A failing subresource shows the overlay only when offline. For
            // example, an image failing while the network is up changes nothing on screen.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                val errorCode = error.errorCode
                val description = error.description.toString()
                val url = request.url
                "onReceivedError1: errorCode" + errorCode + "description" + description + "url" + url
                if (request.url.toString() == currentUrl) {
                    if (!NetworkUtils2.isNetworkConnected()) {
                        showToast("暂无网络")
                        onLoadUrl = request.url.toString()
                        binding.llLoad.visibility = View.VISIBLE
                    } else {
                        binding.llLoad.visibility = View.VISIBLE
                    }
                } else {
                    if (!NetworkUtils2.isNetworkConnected()) {
                        showToast("暂无网络")
                        onLoadUrl = request.url.toString()
                        binding.llLoad.visibility = View.VISIBLE
                    }
                }
            }

            // An HTTP error status by itself shows nothing; only an HTTP error while the device is
            // offline shows the overlay and the toast.
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest,
                errorResponse: WebResourceResponse
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                val statusCode = errorResponse.statusCode
                val url = request.url
                "onReceivedHttpError: statusCode" + statusCode + "url" + url
                if (!NetworkUtils2.isNetworkConnected()) {
                    onLoadUrl = request.url.toString()
                    binding.llLoad.visibility = View.VISIBLE
                    showToast("暂无网络")
                }
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                return super.shouldInterceptRequest(view, request)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler,
                e: SslError?
            ) {
                // 证书错误时取消请求
                handler.cancel()
            }
        }
        binding!!.webview.loadUrl(initialUrl)

        // isLoadFinish was reset at the top of initView, so the loading indicator is shown for the
        // load started above.
        if (!isLoadFinish) {
            // 显示加载进度条
            showLoading()
        }

        // 创建图片加载引擎 和 图片选择样式
        imageEngine = ImageEngineProvider.createImageEngine()
        style = PictureSelectorStyle()

        // From here on, handleEventMessage calls loadUrl directly instead of retrying after 300
        // ms.
        isPageReady = true

        // Retry overlay: hides itself and reloads the page the WebView currently holds.
        binding.llLoad.setOnClickListener {
            binding.llLoad.visibility = View.GONE
            binding.webview.reload()
        }

    }

    /**
     * type: "0" 单选弹窗，其他为双选弹窗
     */
    private fun showPhotoPicker(type: String) {
        // Both branches first request camera permission and open the source dialog only from the
        // grant callback; the "0" branch passes one chooser, and the other branch also passes
        // CallbackNotifier.
        if (type == "0") {
            PermissionUtils.requestFromAndroidxFragment(
                this,
                arrayListOf(com.hjq.permissions.permission.PermissionLists.getCameraPermission())
            ) {
                PictureSourceDialog(
                    requireContext(), PhotoSourceChooser(this)
                ).show()
            }
        } else {
            PermissionUtils.requestFromAndroidxFragment(
                this,
                arrayListOf(com.hjq.permissions.permission.PermissionLists.getCameraPermission())
            ) {
                PictureSourceDialog(
                    requireContext(),
                    ImageSourceChooser(this),
                    CallbackNotifier(this)
                ).show()
            }
        }
    }

    /** The page's first load is done: it learns the safe-area heights (dp), as updateAppToH5Info answers them. */
    private fun onPageLoaded() {
        // Pixels are divided by density and truncated: a 100 px top inset at density 3.0 gives 33
        // dp, and a 0 px inset gives 0.
        bridge?.postAppInfo(
            (topHeight / ScreenUtils.getScreenDensity()).toInt(),
            (bottomHeight / ScreenUtils.getScreenDensity()).toInt()
        )
    }

    /**
     * Public entry point that shares the file through sharePdf using the fragment's context.
     */
    fun sharePdfFile(pdfFile: File) {
        sharePdf(requireContext(), pdfFile)
    }

    /**
     * Expects JSON text with a string "method", an object "params" and an optional "callbackId". A
     * missing method or params throws before dispatch, and the outer catch drops the whole
     * message; a missing callbackId becomes "". Unknown methods match no branch and do nothing.
     * Replies take the form {callbackId: 'cb7', result: {"type":"1"}}, a JavaScript object literal
     * with unquoted keys.
     */
    fun handleJsMessage(message: String) {
        try {
            val jsonObject = JSONObject(message)
            val method = jsonObject.getString("method")
            val params = jsonObject.getJSONObject("params")
            val callbackId = jsonObject.optString("callbackId")

            when (method) {
                // The session goes only to the app's own H5 pages, not to a page the view was
                // navigated to elsewhere.
                "getToken" -> if (Uri.parse(binding.webview.url.orEmpty()).authority in
                    listOf(AppUrls.H5_WORD_URL, AppUrls.H5_SHOP_URL).map { Uri.parse(it).authority }) try {
                    // The reply carries the stored tokens, the customer id and an xData block.
                    // That block holds the app id, auth source ("5" on tablets, "1" otherwise),
                    // version, channel and registration id. exportPdfToShare sends the same values
                    // as headers, so a change to one side belongs in the other too.
                    val json = JSONObject()
                    json.put("token", PreferenceStore.getInstance().getString("token"))
                    json.put("refreshToken", PreferenceStore.getInstance().getString("refreshToken"))
                    json.put("customerId", PreferenceStore.getInstance().getString(ConfigKeys.KEY_CUSTOMER_ID))
                    val extraJson = JSONObject()
                    extraJson.put("xAppID", AppUtils.getAppPackageName())
                    extraJson.put("xAuthSource", if (DeviceUtils.isTablet()) "5" else "1")
                    extraJson.put("xAppVersion", AppUtils.getAppVersionName())
                    extraJson.put("xAppChannel", PreferenceStore.getInstance().getString("AppChannel"))
                    extraJson.put("xUserRid", PreferenceStore.getInstance().get("registrationID"))
                    json.put("xData", extraJson)
                    if (bridge != null) {
                        bridge!!.postToWeb(
                            String.format(
                                "{callbackId: '%s', result: %s}",
                                callbackId,
                                json
                            )
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                "refreshToken" -> {
                    // The page hands back renewed tokens. Absent fields are stored as "",
                    // overwriting the previous values, and no reply is sent.
                    val token = params.optString("token")
                    val refreshToken = params.optString("refreshToken")
                    PreferenceStore.getInstance().putString("token", token)
                    PreferenceStore.getInstance().putString("refreshToken", refreshToken)
                }

                "logOut" -> {
                    // Clears the login flag, login info and customer id, then opens the login
                    // screen through an action string built from the package name. CLEAR_TASK
                    // together with NEW_TASK drops the current task, this screen included.
                    PreferenceStore.getInstance().putBoolean(ConfigKeys.KEY_LOGIN_STATE, false)
                    PreferenceStore.getInstance().put(ConfigKeys.KEY_LOGIN_INFO, "")
                    PreferenceStore.getInstance().putString(ConfigKeys.KEY_CUSTOMER_ID, "")

                    val ac = Intent("${BaseApp.instance.packageName}.ui.login.LoginActivity")
                    ac.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(ac)
                }

                "getDeviceInfo" -> {
                    // The reply is {platform, model, osVersion}; a JSONException skips the reply
                    // entirely.
                    val result = JSONObject()
                    try {
                        result.put("platform", "Android")
                        result.put("model", Build.MODEL)
                        result.put("osVersion", Build.VERSION.RELEASE)
                        if (bridge != null) bridge!!.postToWeb(
                            String.format(
                                "{callbackId: '%s', result: %s}",
                                callbackId,
                                result
                            )
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                "getPhoto" -> {
                    // Parked for the picker flow; the RESULT_OK branch in createActivityLauncher
                    // checks it to pick the reply id passed to uploadImage.
                    photoCallbackId = callbackId
                    showPhotoPicker("0")
                }

                "getPhotoRefresh" -> {
                    // Parked for the picker flow; a cancelled picker answers it with type "0" and
                    // clears it.
                    photoRefreshCallbackId = callbackId
                    showPhotoPicker("1")
                }
                // ---------- 获取完整省市区 ----------
                "getAddressList" -> if (bridge != null) bridge!!.postToWeb(
                    String.format(
                        "{callbackId: '%s', result: %s}",
                        callbackId,
                        readAssetFile(
                            requireContext(),
                            "address.json"
                        )
                    )
                )

                "goBack" -> ThreadUtils.runOnUiThread {
                    // Walks WebView history first. With no history, onBackPressed goes through the
                    // dispatcher, where backPressedCallback also finds no history, disables itself
                    // and passes the press on. Exceptions, such as requireActivity failing on a
                    // detached fragment, are ignored.
                    if (binding!!.webview.canGoBack()) {
                        binding!!.webview.goBack()
                    } else {
                        try {
                            requireActivity().onBackPressed()
                        } catch (e: Exception) {
                        }
                    }
                }

                "setBarColorWhite" -> if (!requireActivity().isDestroyed && !requireActivity().isFinishing) ImmersionBar.with(
                    requireActivity()
                ).statusBarColor(android.R.color.transparent).statusBarDarkFont(false).init()

                "setBarColorBlack" -> ImmersionBar.with(requireActivity()).statusBarColor(android.R.color.transparent)
                    .statusBarDarkFont(true).init()

                "textInput" -> {
                    // The title, text and hintText fields fill the TextPopup; the text confirmed
                    // there is sent back as {"text": ...} under the caller's callbackId.
                    val title = params.optString("title")
                    val textIn = params.optString("text")
                    val hintText = params.optString("hintText")
                    XPopup.Builder(requireContext()).isViewMode(false)
                        .asCustom(
                            TextPopup(
                                requireContext(), title, textIn,
                                hintText,
                                { text: String ->
                                    val json = JSONObject()
                                    json.put("text", text)
                                    if (bridge != null) bridge!!.postToWeb(
                                        String.format("{callbackId: '%s', result: %s}", callbackId, json)
                                    )
                                }
                            )
                        ).show()
                }
                "shopCustomer" -> {
                    // Builds a product card for the customer-service chat: the name and cover
                    // image, then two white, size-15 lines holding the order id and the price, in
                    // that order.
                    val cardOrderId = params.optString("orderId") //订单编号
                    val cardProName = params.optString("goodName") //商品名称
                    val cardIcon = params.optString("goodCover") //商品图片
                    val cardPrice = params.optString("goodPrice") //商品价格
                    val pro = Product()
                    pro.setName(cardProName)
                    pro.setImgUrl(cardIcon)
                    val order = Product.ParamsBean()
                    order.setColor("#ffffff")
                    order.setSize(15)
                    order.setFold(true)
                    order.setBreakX(true)
                    order.setText(cardOrderId)
                    val price = Product.ParamsBean()
                    price.setColor("#ffffff")
                    price.setSize(15)
                    price.setFold(true)
                    price.setBreakX(true)
                    price.setText(cardPrice)
                    val paramsList: MutableList<Product.ParamsBean> = ArrayList<Product.ParamsBean>()
                    paramsList.add(order)
                    paramsList.add(price)
                    pro.setParams(paramsList)

                    UdeskChatHelper.startProductChatWithAgent(requireContext(), pro)
                }
                "trackingEvent" -> {
                    // Copies every key of the optional "data" object into the event properties.
                    // Without a data object the event is sent with no properties, and any failure
                    // drops the event silently.
                    try {
                        val eventName = params.optString("event")
                        val jsonData = params.optJSONObject("data")
                        val properties: MutableMap<String, Any> = HashMap<String, Any>()
                        "postMessage-event: $eventName"
                        if (jsonData != null) {
                            val keys = jsonData.keys()
                            if (keys != null) {
                                val keyList = keys.asSequence()
                                if (keyList != null) {
                                    for (key in keyList) {
                                        val value = jsonData.get(key)
                                        "trackingEvent" + key + ": " + value
                                        properties[key] = value
                                    }
                                }
                            }
                        }
                        AnalyticsTracker.INSTANCE.trackEvent(eventName, properties)
                    } catch (e: Exception) {
                    }
                }
                "goShare" -> {
                    // The type picks the channel: 0 is WeChat chat, 1 WeChat Moments, 2 QQ and 3
                    // QZone; any other value shares nothing. A missing type reads as 0 through
                    // optInt, so it shares to WeChat.
                    val type = params.optInt("type")
                    val url = params.optString("url")
                    val title = params.optString("title")
                    val image = params.optString("description")

                    when (type) {
                        0 -> UmengShareHelper.INSTANCE.shareWebPage(
                            requireActivity(),
                            SHARE_MEDIA.WEIXIN,
                            url,
                            title,
                            image,
                            null
                        )
                        1 -> UmengShareHelper.INSTANCE.shareWebPage(
                            requireActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, url, title, image, null
                        )
                        2 -> UmengShareHelper.INSTANCE.shareWebPage(requireActivity(), SHARE_MEDIA.QQ, url, title, image, null)
                        3 -> UmengShareHelper.INSTANCE.shareWebPage(
                            requireActivity(), SHARE_MEDIA.QZONE, url, title, image, null
                        )
                    }
                }

                "openNewPage" -> {
                    // Opens a new H5Activity at H5_BASE_URL plus the page's relative url. Opening
                    // a memorizeWord page also stores the current date, formatted yyyy-MM-dd,
                    // under "<customerId>-wordNotice-time", for example "42-wordNotice-time" for
                    // customer 42.
                    val bundle = Bundle()
                    val url = params.optString("url")
                    "postMessage: $url"
                    bundle.putString("url", AppUrls.H5_BASE_URL + params.optString("url"))
                    startActivityWithBundle(H5Activity::class.java, bundle)
                    if (params.optString("url").contains("memorizeWord")) {
                        PreferenceStore.getInstance().putString(
                            PreferenceStore.getInstance().getString(ConfigKeys.KEY_CUSTOMER_ID) + "-wordNotice-time",
                            TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                        )
                    }
                }

                "orderPay" -> {
                    // Type "1" pays with the Alipay order string and replies as soon as PayHelper
                    // reports. Type "2" starts WeChat Pay: only an immediate error is answered
                    // here, and the final result comes later through update() or onResume. Any
                    // other type does nothing. Reply codes are "1" for success, "0" for cancel and
                    // "2" for error, with code and message.
                    val payType = params.optString("type")
                    val orderId = params.optString("orderStr") //订单编号
                    if (payType == "1") {
                        // 真实支付宝支付
                        val act = requireActivity()
                        PayHelper.payWithOrder(
                            act, "alipay", orderId
                        ) { result: PayResult ->
                            when (result) {
                                is PayResult.Success -> {
                                    val json = JSONObject()
                                    json.put("type", "1")
                                    if (bridge != null) bridge!!.postToWeb(
                                        String.format("{callbackId: '%s', result: %s}", callbackId, json)
                                    )
                                }
                                is PayResult.Cancel -> {
                                    val json = JSONObject()
                                    json.put("type", "0")
                                    if (bridge != null) bridge!!.postToWeb(String.format("{callbackId: '%s', result: %s}", callbackId, json))
                                }
                                is PayResult.Error -> {
                                    val json = JSONObject()
                                    json.put("type", "2")
                                    json.put("code", result.code)
                                    json.put("message", result.message)
                                    if (bridge != null) bridge!!.postToWeb(String.format("{callbackId: '%s', result: %s}", callbackId, json))
                                }
                                else -> {}
                            }
                        }
                    } else if (payType == "2") {
                        // 真实微信支付
                        payCallbackId = callbackId
                        // The WeChat parameters are the whole params object, read again as text
                        // and parsed by Gson into WeChatPayParams; orderStr is not used on this
                        // path.
                        val payParams = jsonObject.getString("params")
                        val payInfo = Gson().fromJson(payParams, PayHelper.WeChatPayParams::class.java)

                        val act = requireActivity()
                        PayHelper.payWithParams(act, "wechat", payInfo) { result: PayResult ->
                            when (result) {
                                is PayResult.Error -> {
                                    val json = JSONObject()
                                    json.put("type", "2")
                                    json.put("code", result.code)
                                    json.put("message", result.message)
                                    if (bridge != null) bridge!!.postToWeb(String.format("{callbackId: '%s', result: %s}", callbackId, json))
                                    // Cleared so that a later wxPay event or onResume cannot
                                    // answer the same call a second time.
                                    payCallbackId = ""
                                }
                                is PayResult.Cancel -> {}
                                is PayResult.Success -> {}
                                else -> {}
                            }
                        }
                    }
                }

                "goActivate" -> {
                    // The reply is deferred: update() answers activateCallbackId when an
                    // EventMessage with action "去背单词" arrives. With show "1", a popup that ignores
                    // back presses, outside taps and drags must be confirmed first. Any other
                    // value opens the exchange center directly, and both paths pass source "1".
                    val goID = params.optString("id")
                    val show = params.optString("show") //show 0不显示激活框 1显示
                    activateCallbackId = callbackId
                    if (show == "1") {
                        XPopup.Builder(requireContext())
                            .isViewMode(true).autoDismiss(false)
                            .dismissOnTouchOutside(false).dismissOnBackPressed(false)
                            .enableDrag(false)
                            .asCustom(
                                ActivateWordNoticePopup(
                                    requireContext(),
                                    "去激活",
                                    "请先激活图书",
                                    "只有激活后才能使用“背词”功能",
                                    {
                                        val bundle = Bundle()
                                        bundle.putString("source", "1")
                                        startActivityWithBundle(
                                            ExchangeCenterActivity::class.java, bundle
                                        )
                                    })
                            ).show()
                    } else {
                        val bundle = Bundle()
                        bundle.putString("source", "1")
                        startActivityWithBundle(ExchangeCenterActivity::class.java, bundle)
                    }
                }

                "getWxInstall" -> {
                    // Answers {"install": "1"} when WeChat is installed and {"install": "0"}
                    // otherwise.
                    val toResultJson = JSONObject()
                    val wxInstalled =
                        (if (WXAPIFactory.createWXAPI(activity, null).isWXAppInstalled) "1" else "0")
                    toResultJson.put("install", wxInstalled)
                    if (bridge != null) bridge!!.postToWeb(
                        String.format(
                            "{callbackId: '%s', result: %s}", callbackId, toResultJson
                        )
                    )
                }

                "exportPdfToShare" -> {
                    // Sends every params entry as a form field to word/exportPdf, with the same
                    // identity values as getToken's xData plus a bearer token, a timestamp and a
                    // request id. Each listener callback moves to the UI thread, dismisses loading
                    // and checks isAdded first, since the fragment may be gone when the download
                    // ends.
                    showLoadingMessage("请等待，正在生成中...", false)
                    val downloader = PdfDownloader(requireContext())
                    val headers = mapOf<String, String>(
                        "Authorization" to "Bearer " + PreferenceStore.getInstance().getStringOrDefault("token", ""),
                        "X-App-ID" to AppUtils.getAppPackageName(),
                        "X-Auth-Timestamp" to System.currentTimeMillis().toString(),
                        "X-Auth-Source" to (if (DeviceUtils.isTablet()) "5" else "1"),
                        "X-App-Version" to AppUtils.getAppVersionName(),
                        "X-App-channel" to PreferenceStore.getInstance().getString("AppChannel"),
                        "X-Request-ID" to SslUtils.createDeviceId(),
                        "X-USER-Rid" to PreferenceStore.getInstance().get("registrationID")
                    )

                    val formParams = mutableMapOf<String, String>()
                    val keys = params.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = params.getString(key)
                        formParams[key] = value
                    }

                    downloader.postAsync(
                        ConfigKeys.HOST_URL + "word/exportPdf",
                        headers,
                        formParams,
                        null,
                        object : PdfDownloader.DownloadListener {
                            // On success the file is handed to ExportFilePopup inside a
                            // FileUploadAction bound to this fragment; the popup only closes
                            // through its own controls.
                            override fun onSuccess(pdfFile: File) {
                                "onSuccess: ${pdfFile.absolutePath}"
                                ThreadUtils.runOnUiThread {
                                    dismissLoading()
                                    if (!isAdded) return@runOnUiThread

                                    XPopup.Builder(requireContext()).isViewMode(true)
                                        .autoDismiss(false)
                                        .dismissOnTouchOutside(false).dismissOnBackPressed(false)
                                        .hasShadowBg(true).shadowBgColor(
                                            Color.parseColor(
                                                "#a0000000"
                                            )
                                        )
                                        .asCustom(
                                            ExportFilePopup(
                                                requireContext(), FileUploadAction(
                                                    this@H5Fragment,
                                                    pdfFile
                                                )
                                            )
                                        ).show()
                                }
                            }

                            override fun onProgress(p: Int, loaded: Long, total: Long) {
                                "onProgress: $p"
                                ThreadUtils.runOnUiThread {
                                }
                            }

                            override fun onError(code: Int, error: String) {
                                "onError: $error"
                                ThreadUtils.runOnUiThread {
                                    dismissLoading()
                                    if (!isAdded) return@runOnUiThread
                                    // A 500 shows the server's message in a popup that needs an
                                    // explicit tap; any other code shows the message as a toast.
                                    if (code == 500) {
                                        XPopup.Builder(requireContext()).isViewMode(true)
                                            .autoDismiss(false)
                                            .dismissOnTouchOutside(false).dismissOnBackPressed(false)
                                            .enableDrag(false)
                                            .asCustom(
                                                ActivateWordNoticePopup(
                                                    requireContext(),
                                                    "知道了",
                                                    "导出失败",
                                                    error,
                                                    {})
                                            ).show()
                                    } else {
                                        showToast(error)
                                    }
                                }
                            }
                        }
                    )
                }

                "refreshReceived" -> EventBus.getDefault().post(EventMessage("refreshReceived"))

                "paySuccessRefreshShop" -> EventBus.getDefault().post(EventMessage("paySuccessRefreshShop"))

                // ---------- 获取页面安全区域尺寸 ----------
                "updateAppToH5Info" -> if (bridge != null) {
                    // Same dp conversion as onPageLoaded, for pages that ask again after a later
                    // navigation.
                    bridge!!.postAppInfo(
                        (topHeight / ScreenUtils.getScreenDensity()).toInt(),
                        (bottomHeight / ScreenUtils.getScreenDensity()).toInt()
                    )
                }
                "toWxOpenUrl" -> {
                    val openUrl = params.optString("url")
                    ToWxUtils.INSTANCE.launchMiniProgramWithUrl(requireContext(), openUrl)
                }
            }
        } catch (e: Exception) {
            "postMessage: ${e.message}"
        }
    }

    /**
     * Shares the PDF through a content URI from the app's FileProvider, whose authority must be
     * declared as the package name plus ".fileprovider". The read-grant flag lets the chosen app
     * open the URI, and NEW_TASK lets the chooser start from a non-activity context. Only the
     * chooser launch is inside the try; a failure there logs and shows a toast with the message.
     */
    fun sharePdf(context: Context, pdfFile: File) {
        val authority = context.packageName + ".fileprovider"
        val uri = FileProvider.getUriForFile(context, authority, pdfFile)
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "application/pdf"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, pdfFile.name)
        shareIntent.putExtra(Intent.EXTRA_TEXT, "分享一个PDF文件")
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            val chooser = Intent.createChooser(shareIntent, "分享PDF到")
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "分享失败: " + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    // 选择文件来源，取消时清空上传回调
    fun showFileChooser(act: Activity) {
        // Option 1 opens the camera and any other choice opens the gallery with cropping, each
        // with its own result and cancel handlers. The last lambda answers any pending WebView
        // callback with null so that a chooser can open again.
        PictureSourceDialog(
            requireContext(),
            { which: Int ->
                if (which == 1) {
                    ImageSelectUtil.INSTANCE.openCameraWithCancel(
                        requireActivity(),
                        FileChooserResultCallback(this),
                        FileChooserCancelListener(this)
                    )
                } else {
                    ImageSelectUtil.INSTANCE.openGalleryCropWithCancel(
                        requireActivity(),
                        FileChooserCompressCallback(this),
                        FileChooserCancelHandler(this)
                    )
                }
            },
            { clearUploadCallbacks() }
        ).show()
    }

    /**
     * Uploads the cropped file at cutPath. It first fetches STS credentials for the file's
     * extension, then hands the file and credentials to CosImageUploader. Success replies {"url":
     * ...} with the type argument placed in the callbackId slot. A failure at either stage
     * dismisses loading and shows the failure toast without replying.
     */
    @SuppressLint("AutoDispose")
    fun uploadImage(localMedia: LocalMedia, type: String) {
        showLoadingMessage("图片上传中", false)
        val file = File(localMedia.cutPath)
        ApiClient.create(ServerApi::class.java).getSTSInfo(
                FileUtils.getFileExtension(file), "4"
            ).compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver<STSInfoBean?>(
                    requireContext(), {
                        CosImageUploader.upload(
                            file,
                            it!!,
                            null,
                            object : CosImageUploader.UploadListener {
                                override fun onUploadSuccess(imageUrl: String, bean: STSInfoBean) {
                                    dismissLoading()
                                    val json = JSONObject()
                                    json.put("url", imageUrl)
                                    if (bridge != null) bridge!!.postToWeb(
                                        String.format(
                                            "{callbackId: '%s', result: %s}",
                                            type,
                                            json
                                        )
                                    )
                                }

                                override fun onUploadFailed(e: String?) {
                                    dismissLoading()
                                    ToastUtils.show(getString(R.string.update_pic_fail))
                                }
                            })
                    },
                    {
                        ToastUtils.show(getString(R.string.update_pic_fail))
                        dismissLoading()
                    },
                    false
                )
            )
    }

    /**
     * Same flow as uploadImage but reads realPath, which result code 666 fills from the returned
     * "url" extra.
     */
    @SuppressLint("AutoDispose")
    fun uploadRealPathImage(localMedia: LocalMedia, type: String) {
        showLoadingMessage("图片上传中", false)
        val file = File(localMedia.realPath)
        ApiClient.create(ServerApi::class.java).getSTSInfo(
                FileUtils.getFileExtension(file), "4"
            ).compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver<STSInfoBean?>(
                    requireContext(), {
                        CosImageUploader.upload(
                            file,
                            it!!,
                            null,
                            object : CosImageUploader.UploadListener {
                                override fun onUploadSuccess(imageUrl: String, bean: STSInfoBean) {
                                    dismissLoading()
                                    val json = JSONObject()
                                    json.put("url", imageUrl)
                                    if (bridge != null) bridge!!.postToWeb(
                                        String.format(
                                            "{callbackId: '%s', result: %s}",
                                            type,
                                            json
                                        )
                                    )
                                }

                                override fun onUploadFailed(e: String?) {
                                    dismissLoading()
                                    ToastUtils.show(getString(R.string.update_pic_fail))
                                }
                            })
                    },
                    {
                        ToastUtils.show(getString(R.string.update_pic_fail))
                        dismissLoading()
                    },
                    false
                )
            )
    }

    /**
     * Sticky subscription on the main thread, so the last sticky EventMessage is delivered when
     * initView registers, as well as later posts. "去背单词" answers the parked activation call with
     * msg.name as a quoted string, and "去背单词-其他" moves the page to a startWord tab. Other actions,
     * such as refreshReceived, are ignored here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun update(msg: EventMessage) {
        if (msg.action == "去背单词") {
            if (activateCallbackId.length > 0) {
                if (bridge != null) bridge!!.postToWeb(
                    String.format(
                        "{callbackId: '%s', result: '%s'}",
                        activateCallbackId,
                        msg.name
                    )
                )
                // Cleared so that a second event cannot answer the same activation call.
                activateCallbackId = ""
            }
        } else if (msg.action == "去背单词-其他") {
            handleEventMessage(msg)
        }

        // wxPay position 0 answers success "1", -1 answers error "2" with code -1, and -2 answers
        // cancel "0". Each branch checks and clears payCallbackId, so together with onResume and
        // the immediate error reply the page gets at most one WeChat answer per call.
        if (msg.action == "wxPay") {
            if (msg.position == 0) { // 微信支付成功
                if (payCallbackId.length > 0) {
                    val json = JSONObject()
                    json.put("type", "1")
                    if (bridge != null) bridge!!.postToWeb(
                        String.format(
                            "{callbackId: '%s', result: %s}", payCallbackId, json
                        )
                    )
                    payCallbackId = ""
                }
            } else if (msg.position == -1) {
                if (payCallbackId.length > 0) {// 微信支付出错
                    val json = JSONObject()
                    json.put("type", "2")
                    json.put("code", -1)
                    json.put("message", "微信支付出错")
                    if (bridge != null) bridge!!.postToWeb(
                        String.format(
                            "{callbackId: '%s', result: %s}", payCallbackId, json
                        )
                    )
                    payCallbackId = ""
                }
            } else if (msg.position == -2) {
                if (payCallbackId.length > 0) {// 微信支付取消
                    val json = JSONObject()
                    json.put("type", "0")
                    if (bridge != null) bridge!!.postToWeb(
                        String.format(
                            "{callbackId: '%s', result: %s}", payCallbackId, json
                        )
                    )
                    payCallbackId = ""
                }
            }
        }
    }

    /**
     * Registering here, before the fragment is created, meets the rule that
     * registerForActivityResult must be called before the fragment reaches STARTED.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 注册 Activity 回调
        this.activityResultLauncher = createActivityLauncher()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Consumes back presses while the WebView has history. When the history runs out, or
        // reading it throws, the callback disables itself and calls onBackPressed again so the
        // next handler runs. Nothing here enables it again.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    if (binding.webview.canGoBack()) {
                        binding.webview.goBack()
                    } else {
                        this.isEnabled = false
                        requireActivity().onBackPressed()
                    }
                } catch (e: Exception) {
                    this.isEnabled = false
                    requireActivity().onBackPressed()
                }
            }
        }
        // Tied to this fragment's lifecycle, so the dispatcher only uses it while the fragment is
        // started and drops it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * When the fragment is shown again, a page whose URL contains startWord has
     * window.visibleRefresh() called. A null URL becomes the text "null" through toString and
     * never matches.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // hidden=false表示Fragment显示了
        if (!hidden) {
            if (binding.webview.url.toString().contains("startWord")) {
                binding.webview.evaluateJavascript(
                    "javascript:window.visibleRefresh()",
                    null
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // 微信支付回调未返回时离开页面，回到页面后按取消回调
        if (payCallbackId.length > 0) {
            isNeedRefreshWah = true
        }
    }

    /**
     * A WeChat reply still owed from before the pause is answered as cancelled ("0") and cleared.
     * The first resume then returns without refreshing; later resumes call window.visibleRefresh()
     * on startWord pages, as onHiddenChanged does.
     */
    override fun onResume() {
        super.onResume()
        if (isNeedRefreshWah) {
            if (payCallbackId.length > 0) {
                val json = JSONObject()
                json.put("type", "0")
                if (bridge != null) bridge!!.postToWeb(
                    String.format("{callbackId: '%s', result: %s}", payCallbackId, json)
                )
                payCallbackId = ""
            }
        }
        // Reset on every resume so that the next pause decides afresh.
        isNeedRefreshWah = false

        if (isFirstResuming) {
            isFirstResuming = false
            return
        }
        // url包含startWord时才刷新
        if (binding.webview.url.toString().contains("startWord")) {
            binding.webview.evaluateJavascript(
                "javascript:window.visibleRefresh()",
                null
            )
        }
    }


    /**
     * Each pending callback receives null once and is then dropped, so a second call does nothing.
     */
    fun clearUploadCallbacks() {
        uploadCallback?.let {
            it.onReceiveValue(null)
            uploadCallback = null
        }
        filePathCallback?.let {
            it.onReceiveValue(null)
            filePathCallback = null
        }
    }

    /**
     * Parked by goActivate and answered, then cleared, by update() on the "去背单词" event.
     */
    private var activateCallbackId = ""

    /**
     * RESULT_OK uploads the first selected item's cropped image, with reply id "0" when a getPhoto
     * call is pending and "1" otherwise; an empty cut path shows a toast instead. RESULT_CANCELED
     * answers a pending getPhotoRefresh with type "0". Code 666 uploads the file named by the
     * "url" extra using the "type" extra as reply id, and 999 reopens the picker with that extra.
     * Both 666 and 999 are skipped when "type" is missing.
     */
    private fun createActivityLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
                object : ActivityResultCallback<ActivityResult> {
                    override fun onActivityResult(result: ActivityResult) {
                        when (result.getResultCode()) {
                            Activity.RESULT_OK -> {
                                val selectList = PictureSelector.obtainSelectorList(result.getData())
                                try {
                                    // An empty selection throws here, and the catch drops the
                                    // result without a reply.
                                    val localMedia: LocalMedia = selectList.get(0)
                                    val path =
                                        localMedia.getCutPath()
                                    "onActivityResult: $path"
                                    if (TextUtils.isEmpty(path)) {
                                        showToast("暂无图片")
                                        return
                                    }
                                    if (photoCallbackId.length > 0) {
                                        uploadImage(selectList.get(0), "0")
                                    } else {
                                        uploadImage(selectList.get(0), "1")
                                    }
                                } catch (ex: Exception) {
                                }
                            }
                            Activity.RESULT_CANCELED -> {
                                if (photoRefreshCallbackId.length > 0) {
                                    val json = JSONObject()
                                    json.put("type", "0")
                                    if (bridge != null) bridge!!.postToWeb(
                                        String.format(
                                            "{callbackId: '%s', result: %s}",
                                            photoRefreshCallbackId,
                                            json
                                        )
                                    )
                                    photoRefreshCallbackId = ""
                                }
                            }
                            666 -> {
                                val localMedia = LocalMedia()
                                localMedia.setRealPath(result.getData()?.getStringExtra("url"))
                                result.getData()?.getStringExtra("type")?.let {
                                    uploadRealPathImage(
                                        localMedia,
                                        it
                                    )
                                }
                            }
                            999 -> {
                                result.getData()?.getStringExtra("type")?.let { showPhotoPicker(it) }
                            }
                        }
                    }
                })
    }

    /**
     * Does nothing while the page is already at /startWord?back=1, and the sticky event is kept in
     * that case. Otherwise the sticky event is removed first so that a later registration won't
     * replay it. Then startWord opens on the tab named by msg.name; for example, name "2" loads
     * H5_BASE_URL + "/startWord?tabId=2". Before initView finishes, it retries every 300 ms on the
     * main looper until isPageReady is true.
     */
    fun handleEventMessage(msg: EventMessage) {
        if (!binding.webview.url.toString().contains("/startWord?back=1")) {
            EventBus.getDefault().removeStickyEvent(msg)
            if (isPageReady) {
                // loadUrl跳转
                binding.webview.loadUrl(AppUrls.H5_BASE_URL + "/startWord?tabId=" + msg.name)
            } else {
                // 页面未加载，延迟重试
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                    handleEventMessage(msg) // 重新调用自己
                }, 300)
            }
        }
    }

    /**
     * A WebViewClient with no overrides, so it keeps the default behaviour.
     */
    class UrlOverrideClient() : WebViewClient()

    /**
     * Reads the whole asset as UTF-8, sizing the buffer from available(), and returns null on
     * IOException. getAddressList puts the returned text straight into its reply, so a failed read
     * arrives there as the word null.
     */
    fun readAssetFile(context: Context, fileName: String): String? {
        try {
            val inputStream = context.assets.open(fileName)
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            return String(buffer, Charsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }
}
