/*
 * About screen: initData pads for system bars, fills the title and installed version, wires rows
 * that open agreement pages in WebActivity or the feedback screen, and shows an update badge from
 * values kept in preferences. The check-update row asks the server for the latest version and
 * shows an update popup that cannot be dismissed when the server marks it forced. On the dev
 * channel, tapping the version text four times and then the logo opens a dialog that rewrites the
 * three server addresses in preferences and restarts the app. All setup lives in initData;
 * initView and initListener are empty.
 */
package cn.telrilix.ui.mine

import config.AppUrls
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.binding.ActivityAboutBinding
import app.common.PreferenceStore
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.AppVersion
import cn.telrilix.ui.main.MainActivity
import cn.telrilix.ui.web.WebActivity
import cn.telrilix.utils.CommonUtils
import cn.telrilix.view.UpdateApkPopup
import com.blankj.utilcode.util.AppUtils
import com.lxj.xpopup.XPopup
import config.ConfigKeys
import cn.telrilix.api.ApiClient
import app.common.ToastUtils
/**
 * 关于我们页面
 */
class AboutActivity : BaseActivity<ActivityAboutBinding>() {

    /**
     * Counts version-text taps, but only on the dev channel; a logo tap opens the server dialog
     * when the count is exactly 4 and otherwise resets it to 0, so a fifth tap means starting
     * over.
     */
    var clickCount: Int = 0


    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityAboutBinding? =
        ActivityAboutBinding.inflate(layoutInflater)

    override fun initData() {
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v: View, insets: WindowInsetsCompat ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBarsInsets.left,
                systemBarsInsets.top,
                systemBarsInsets.right,
                systemBarsInsets.bottom
            )
            insets
        }
        binding.toolbar.tvTitle.text = "关于我们"
        // Shows the installed version name after a 'v' prefix.
        binding.tvVersion1.text = "当前版本号v" + AppUtils.getAppVersionName()
        
        // 设置点击监听器
        // 跳转到用户协议
        binding.llItem1.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", "用户服务协议")
            bundle.putString("url", AppUrls.USER_AGREEMENT_URL)
            navigateWithBundle(WebActivity::class.java, bundle)
        }
        // 跳转到隐私政策
        binding.llItem2.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", "隐私政策")
            bundle.putString("url", AppUrls.PRIVACY_POLICY_URL)
            navigateWithBundle(WebActivity::class.java, bundle)
        }
        // 跳转到个人信息清单
        binding.llItem3.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", "个人信息清单")
            bundle.putString("url", AppUrls.PERSONAL_INFO_LIST_URL)
            navigateWithBundle(WebActivity::class.java, bundle)
        }
        // 跳转到第三方SDK目录
        binding.llItem4.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", "第三方SDK目录")
            bundle.putString("url", AppUrls.THIRD_PARTY_SDK_URL)
            navigateWithBundle(WebActivity::class.java, bundle)
        }
        // 跳转到未成年人隐私政策保护
        binding.llItem5.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", "未成年人隐私政策保护")
            bundle.putString("url", AppUrls.MINOR_PRIVACY_URL)
            navigateWithBundle(WebActivity::class.java, bundle)
        }
        // 反馈内容
        binding.llItem7.setOnClickListener {
            // The feedback screen receives its type as the string '1' under the key 'type'.
            val bundle = Bundle()
            bundle.putString("type", "1")
            navigateWithBundle(FeedbackActivity::class.java, bundle)
        }
        // 检查更新
        binding.llItem8.setOnClickListener { checkAppVersion() }
        // 版本点击
        binding.tvVersion1.setOnClickListener {
            val localChannel = CommonUtils.getAppChannel(this)
            if (localChannel == "dev") {
                clickCount++
            }
        }
        // 修改服务器地址
        binding.ivLogo.setOnClickListener {
            if (clickCount == 4) {
                // The dialog is prefilled with the three current addresses joined by ';' in
                // website, shop, payment order, the same order the confirm handler splits them
                // back into.
                var serverAddressString =
                    ConfigKeys.WEBSITE_SERVER_URL + ";" + AppUrls.SHOP_SERVER_URL + ";" + AppUrls.PAYMENT_SERVER_URL
                XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .autoOpenSoftInput(true)
                    .asInputConfirm(
                        "服务器地址修改",
                        "当前服务器地址" + serverAddressString,
                        serverAddressString,
                        "",
                        { text ->
                            if (text.contains("http")) {
                                var websiteServerUrl = AppUrls.DEFAULT_WEBSITE_SERVER_URL
                                var shopServerUrl = AppUrls.DEFAULT_SHOP_SERVER_URL
                                var paymentServerUrl = AppUrls.DEFAULT_PAYMENT_SERVER_URL
                                var addressList = text.split(";")
                                if (addressList.size >= 3) {
                                    websiteServerUrl = addressList[0]
                                    shopServerUrl = addressList[1]
                                    paymentServerUrl = addressList[2]
                                }
                                PreferenceStore.getInstance().putString(AppUrls.WEBSITE_SERVER_URL_KEY, websiteServerUrl)
                                PreferenceStore.getInstance().putString(AppUrls.SHOP_SERVER_URL_KEY, shopServerUrl)
                                PreferenceStore.getInstance().putString(AppUrls.PAYMENT_SERVER_URL_KEY, paymentServerUrl)
                                // A pending intent for MainActivity, fired 100 ms later by
                                // AlarmManager, relaunches the app after the process is killed
                                // below, so it comes back up in a fresh process.
                                val intent = PendingIntent.getActivity(
                                    this,
                                    1,
                                    Intent(this, MainActivity::class.java),
                                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                )
                                val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                                alarmManager[AlarmManager.RTC, System.currentTimeMillis() + 100] = intent
                                // 退出程序
                                android.os.Process.killProcess(android.os.Process.myPid())
                                System.exit(0)
                                ToastUtils.show("切换成功")
                            }
                        }
                    ).show()
            } else {
                clickCount = 0
            }
        }
        
        // The badge and target version appear only when the stored flag equals '1'; any other
        // value hides both views.
        if (PreferenceStore.getInstance().getString("UpdateAPKRed") == "1") {
            binding.ivAboutRed.visibility = View.VISIBLE
            binding.tvUpdateVersion.visibility = View.VISIBLE
            binding.tvUpdateVersion.text = "更新至最新版本V${
                PreferenceStore.getInstance().getString("UpdateAPKRedVersion")
            }"
        } else {
            binding.ivAboutRed.visibility = View.GONE
            binding.tvUpdateVersion.visibility = View.GONE
        }
    }

    override fun initView() {

    }

    override fun initListener() {

    }

    /**
     * 检查版本号
     */
    @SuppressLint("AutoDispose")
    private fun checkAppVersion() {
        // Requests the latest version bound to this activity's lifecycle; failures are kept silent
        // by the empty error handler.
        ApiClient.create<ServerApi>(ServerApi::class.java).appLastVersion
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    this,
                    { version: AppVersion ->
                        if (version.isUpdate == "1") {
                            // When isForce is '1' the popup ignores outside touches and back
                            // presses and does not auto-dismiss, so the user cannot close it; any
                            // other value allows all three.
                            XPopup.Builder(this)
                                .isViewMode(true)
                                .autoDismiss(version.isForce != "1")
                                .dismissOnTouchOutside(version.isForce != "1")
                                .dismissOnBackPressed(version.isForce != "1")
                                .asCustom(UpdateApkPopup(this@AboutActivity, version) {
                                })
                                .show()
                        } else {
                            // Any isUpdate value other than '1' only shows a toast.
                            showToast("暂无更新")
                        }
                    },
                    { error: Throwable ->
                        // 版本检查失败，静默处理
                    },
                    false
                )
            )
    }
}
