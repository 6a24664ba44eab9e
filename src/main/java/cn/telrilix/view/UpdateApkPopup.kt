/*
 * Shows a centered dialog announcing a new version with its release notes and sends the user to an
 * app store or a browser download page. onCreate binds the layout named by getImplLayoutId, fills
 * the title and content from the AppVersion and wires both buttons. An isForce of "1" hides the
 * second button and keeps the dialog open after the first, so neither button closes it; any other
 * value lets both close it. A downloadType of "1" tries the store first and falls back to the
 * browser; any other value goes straight to the browser.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.binding.PopupUpdateApkBinding
import cn.telrilix.R
import cn.telrilix.entity.AppVersion
import cn.telrilix.utils.AppStoreUtils
import com.lxj.xpopup.core.CenterPopupView
import app.common.ToastUtils
class UpdateApkPopup(context: Context, var appVersion: AppVersion, var click: () -> Unit) :
    CenterPopupView(context) {

    /**
     * Stays null until onCreate binds it; the apply block below does nothing while it is null.
     */
    private var binding: PopupUpdateApkBinding? = null

    var context1: Context? = context

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        var _view = getPopupImplView()
        binding = PopupUpdateApkBinding.bind(_view)

        binding?.apply {
            // Builds the new-version label, then " V" and the version string, e.g. version 2.1
            // gives a title ending in V2.1.
            tvTitle.text = "新版本${" V"}${appVersion.version}"
            tvContent.text = appVersion.remarks

            // Compared as a string, so only the exact text "1" counts as a forced update.
            if (appVersion.isForce == "1") {
                tvSecond.visibility = View.GONE
            } else {
                tvSecond.visibility = View.VISIBLE
            }


            tvFirst.setOnClickListener {
                if (appVersion.downloadType == "1") {
                    // The store path is taken only when at least one installed store is reported;
                    // nothing beyond the map's size is used here.
                    val storeList = AppStoreUtils.getInstalledStoreMap(context1)
                    if (storeList.size > 0) {
                        // Opens the market details page for this app's own package; if no activity
                        // can handle it, startActivity throws and the catch moves on to the
                        // browser page.
                        val intent = Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + context1?.packageName)
                        )
                        try {
                            context1?.startActivity(intent)
                        } catch (e: Exception) {
                            try {
                                // Toasts a request to download through the browser link, then
                                // opens it; if that also fails, such as with no browser, a toast
                                // suggests upgrading through an app store.
                                ToastUtils.show("请到浏览器通过链接进行下载更新")
                                val intent = Intent()
                                intent.action = "android.intent.action.VIEW"
                                intent
                                    .data = Uri.parse("https://download.example/")
                                context1?.startActivity(intent)
                            } catch (e1: Exception) {
                                ToastUtils.show("暂无浏览器，请通过相应应用商店升级")
                            }

                        }
                    } else {
                        // With no store installed, the browser page is opened with the same toasts
                        // as in the fallback above.
                        try {
                            ToastUtils.show("请到浏览器通过链接进行下载更新")
                            val intent = Intent()
                            intent.action = "android.intent.action.VIEW"
                            intent.data = Uri.parse("https://download.example/")
                            context1?.startActivity(intent)
                        } catch (e: Exception) {
                            ToastUtils.show("暂无浏览器，请通过相应应用商店升级")
                        }

                    }

                } else {
                    // Any download type other than "1" always uses the browser page.
                    try {
                        ToastUtils.show("请到浏览器通过链接进行下载更新")
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse("https://download.example/")
                        context1?.startActivity(intent)
                    } catch (e: Exception) {
                        ToastUtils.show("暂无浏览器，请通过相应应用商店升级")
                    }

                }


                // A forced update leaves the dialog on screen after the redirect, so it is still
                // showing when the user comes back.
                if (appVersion.isForce != "1") {
                    dismiss()
                }
            }

            // Reachable only for non-forced updates, since the button is hidden otherwise.
            tvSecond.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_update_apk
    }


}
