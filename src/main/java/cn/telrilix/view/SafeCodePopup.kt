/*
 * Runs a verification-code check in a centered popup that hosts a WebView. When offline, it calls
 * fail with a no-network toast and closes at once. Otherwise it shows a loading popup and loads a
 * bundled HTML page. When the page finishes loading, it hides the loader and starts verification
 * through JsBridge. The page reports its result as JSON through the AndroidInterface bridge. The
 * handler maps that result onto cbSuccess or fail, may show a toast, and dismisses the popup on
 * the UI thread.
 */
package cn.telrilix.view

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.SafeCodePopupBinding
import cn.telrilix.ui.web.JsBridge
import cn.telrilix.R
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.zy.base_view.base.BaseApp
import com.zy.base_view.network.LoadingPopup
import app.common.NetworkUtils2
import app.common.PreferenceStore
import config.ConfigKeys
import org.json.JSONException
import org.json.JSONObject
import app.common.ToastUtils
class SafeCodePopup(
    context: Context,
    var phone: String,
    var type: String,
    var fail: () -> Unit,
    var cbSuccess: () -> Unit
) :
    CenterPopupView(context) {
    var basePopupView: BasePopupView? = null
    override fun onCreate() {
        super.onCreate()
        // The offline check runs before any WebView setup, so no loading popup appears in that
        // case, and fail runs before dismiss.
        if (!NetworkUtils2.isNetworkConnected()) {
            ToastUtils.show(BaseApp.instance.getString(R.string.no_network))
            fail.invoke()
            dismiss()
            return
        }
        // Touching outside and auto-dismiss are both off, so within this class the loader closes
        // only in onPageFinished.
        basePopupView = XPopup.Builder(context)
            .isViewMode(true)
            .autoDismiss(false)
            .dismissOnTouchOutside(false)
            .asCustom(LoadingPopup(context))
        basePopupView?.show()
        val binding = SafeCodePopupBinding.bind(this.popupImplView)
        val webSettings = binding.webview.settings
        // The bridge calls need JavaScript enabled. File access stays on so the asset page can
        // load, while cross-origin access from file URLs stays off.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        binding.webview.webViewClient = ShouldOverrideUrlWebViewClient()
        webSettings.allowFileAccess = true
        webSettings.allowContentAccess = true
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        // Every branch below, including the parse-error path, posts its callbacks and dismiss
        // through ThreadUtils.runOnUiThread instead of touching views on the bridge's calling
        // thread.
        val helper = JsBridge(binding.webview, context) { json: String ->
            try {
                val jsonObject = JSONObject(json)
                // Type "1" means the check has finished: an empty data.msg counts as success, and
                // a non-empty msg is shown as the failure reason. For example,
                // {"type":"1","data":{"msg":""}} calls cbSuccess. Types "2" and "4" and any other
                // value all call fail. Type "4" and the else branch also show a toast, and the
                // else branch picks its text from the current connectivity.
                when (jsonObject.getString("type")) {
                    "1" -> {
                        val data = jsonObject.getJSONObject("data")
                        val s = data.getString("msg")
                        if (s.isNullOrEmpty()) {
                            ThreadUtils.runOnUiThread {
                                cbSuccess.invoke()
                                dismiss()
                            }
                        } else {
                            ThreadUtils.runOnUiThread {
                                fail.invoke()
                                ToastUtils.show(s)
                                dismiss()
                            }
                        }

                    }

                    "2" -> {
                        "onCreate: ${Thread.currentThread()}"
                        ThreadUtils.runOnUiThread {
                            fail.invoke()
                            "onCreate2: ${Thread.currentThread()}"
                            dismiss()
                            "onCreate6 ${Thread.currentThread()}"
                        }

                    }

                    "4" -> {
                        ThreadUtils.runOnUiThread {
                            fail.invoke()
                            ToastUtils.show("验证码数据请求失败，请检查当前网络是否正常")
                            dismiss()
                        }
                    }

                    else -> {
                        ThreadUtils.runOnUiThread {
                            fail.invoke()
                            if (NetworkUtils2.isNetworkConnected()) {
                                ToastUtils.show("验证码验证回调失败")
                            } else {
                                ToastUtils.show("暂无网络")
                            }
                            dismiss()

                        }

                    }
                }
            } catch (e: JSONException) {
                // Malformed JSON, or a missing type, data or msg key, ends here and is treated as
                // a failure without a toast.
                e.printStackTrace()
                "onCreate3: ${Thread.currentThread().toString()}"
                ThreadUtils.runOnUiThread {
                    fail.invoke()
                    "onCreate4: ${Thread.currentThread().toString()}"
                    dismiss()
                    "onCreate5 ${Thread.currentThread().toString()}"
                }
            }
        }
        //添加js调用
        binding.webview.addJavascriptInterface(helper, "AndroidInterface")
        //添加webViewClient监听
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                //页面加载完后关闭loading并请求数据
                basePopupView?.dismiss()
                // Verification starts only after the page has loaded. The token defaults to empty
                // when none is stored, and the device kind is "5" for tablets and "1" otherwise.
                helper.startVerify(
                    ConfigKeys.HOST_URL,
                    phone,
                    type,
                    PreferenceStore.getInstance().getString(ConfigKeys.KEY_TOKEN, ""),
                    AppUtils.getAppPackageName(),
                    if (DeviceUtils.isTablet()) "5" else "1",
                    PreferenceStore.getInstance().getValue("registrationID")
                )
            }
        }
        //加载网页数据
        binding.webview.loadUrl("file:///android_asset/html/index.html")
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_safe_code
    }
}
