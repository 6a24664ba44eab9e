/*
 * Serves as the entry screen and routes to the guide, main or login screen after a short delay.
 * The choice depends on two stored flags, guide-shown and logged-in. If privacy agreement is not
 * yet stored, a UserYinDaoDialog is shown first, and navigation is scheduled only from its
 * listeners. One main-thread Handler holds the pending navigation, and onDestroy removes it.
 */
package cn.telrilix.ui.splash

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Handler
import android.view.LayoutInflater
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import cn.telrilix.api.ServerApi
import cn.telrilix.base.App
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.UserDataBean
import cn.telrilix.ui.login.LoginActivity
import cn.telrilix.ui.main.MainActivity
import cn.telrilix.view.UserYinDaoDialog
import com.umeng.analytics.MobclickAgent
import config.AppUrls
import config.ConfigKeys
import app.binding.SplashBinding
import cn.telrilix.api.ApiClient
import app.network.LifecycleTransformer
import app.network.ResultObserver
import app.common.PreferenceStore

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<SplashBinding>() {

    /**
     * Lazy, so it is created on first use; both scheduleNavigation and onDestroy use this one
     * instance.
     */
    private val mainHandler by lazy { Handler(mainLooper) }

    /**
     * Reads the flags when the 100ms delay ends, not when it is scheduled. If the guide has not
     * been shown, the user always goes to GuideActivity, whatever the login flag says.
     */
    fun scheduleNavigation() {
        mainHandler.postDelayed({
            if (PreferenceStore.getInstance().getBoolean(AppUrls.KEY_GUIDE_SHOWN)) {
                if (PreferenceStore.getInstance().getBoolean(ConfigKeys.KEY_IS_LOGIN)) {
                    navigateTo(MainActivity::class.java)
                    finish()
                } else {
                    navigateTo(LoginActivity::class.java)
                    finish()
                    overridePendingTransition(0, 0)
                }
            } else {
                navigateTo(GuideActivity::class.java)
                finish()
            }
        }, 100)
    }

    @SuppressLint("AutoDispose")
    private fun loginWithOneClick(token: String) {
        ApiClient.create(ServerApi::class.java)
            .oneClickLogin(token)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { body: UserDataBean -> saveUserAndEnter(body) }) { })
    }

    /**
     * Same sequence as in GuideActivity: store agreement, start the SDKs, save the session, sign
     * in to analytics, then clear to MainActivity.
     */
    fun saveUserAndEnter(userData: UserDataBean) {
        PreferenceStore.getInstance().putBoolean(ConfigKeys.KEY_PRIVACY_AGREED, true)
        App.getInstance().initThirdPartySdks()
        PreferenceStore.getInstance().putString("token", userData.token)
        PreferenceStore.getInstance().putString("refreshToken", userData.refreshToken)
        PreferenceStore.getInstance().putBoolean(ConfigKeys.KEY_IS_LOGIN, true)
        //保存客户id
        PreferenceStore.getInstance().putString(ConfigKeys.KEY_CUSTOMER_ID, userData.customerId)
        MobclickAgent.onProfileSignIn(userData.customerId)
        navigateClearTop(MainActivity::class.java, true)
        finish()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): SplashBinding {
        return SplashBinding.inflate(layoutInflater)
    }

    override fun initData() {
        val currentTimeMillis = System.currentTimeMillis()
        setTransparentStatusBarDarkFont(false)
        enableEdgeToEdge()
        // Pads left, top and right so content sits below the status bar but still extends behind
        // the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, 0)
            insets
        }

        if (PreferenceStore.getInstance().getBoolean(ConfigKeys.KEY_PRIVACY_AGREED)) {
            scheduleNavigation()
        } else {
            // Declared before the dialog so the listeners can capture it; it is assigned after the
            // builder chain returns, so it is set by the time a button is clicked.
            var commonDialog: Dialog? = null
            val dialog = UserYinDaoDialog(this)
                .setNegativeListener {
                    PreferenceStore.getInstance().putBoolean(ConfigKeys.KEY_PRIVACY_AGREED, true)
                    App.getInstance().initThirdPartySdks()
                    scheduleNavigation()
                    commonDialog?.dismiss()
                }.setPositiveListener {
                    scheduleNavigation()
                    commonDialog?.dismiss()
                }
            commonDialog = dialog
            dialog.show()
        }

        val currentTimeMillis1 = System.currentTimeMillis()
    }

    override fun initView() {}
    override fun initListener() {}

    override fun onDestroy() {
        super.onDestroy()
        // Drops a navigation still pending from the 100ms delay, so no activity is started after
        // this one is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
