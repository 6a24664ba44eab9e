/*
 * Runs a three-page onboarding pager with a dot indicator, and its start button sends the user on
 * to the main or login screen. Tapping start records that the guide has been seen, which
 * SplashActivity checks on later launches, then chooses the next screen from the stored login
 * flag. On tablets the start button's layout follows the screen orientation, both when the screen
 * opens and on each configuration change, and the pages are rebound then. saveUserAndEnter stores
 * the session data from a login response and opens the main screen on a cleared back stack.
 */
package cn.telrilix.ui.splash

import ui.guide.GuideAdapter
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.base.App
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.GuideEntity
import cn.telrilix.entity.UserDataBean
import cn.telrilix.ui.login.LoginActivity
import cn.telrilix.ui.main.MainActivity
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.umeng.analytics.MobclickAgent
import config.AppUrls
import config.ConfigKeys
import app.binding.GuideBinding
import cn.telrilix.api.ApiClient
import app.network.LifecycleTransformer
import app.network.ResultObserver
import app.common.ClickThrottle
import app.common.PreferenceStore

class GuideActivity  : BaseActivity<GuideBinding>() {
    /**
     * Built lazily once and shared by initData and onConfigurationChanged; it holds three pages,
     * each with a portrait background, a landscape background and a label drawable, and empty
     * strings for the last two fields.
     */
    val guideAdapter by lazy {
        val dataList = ArrayList<GuideEntity>()
        dataList.add(
            GuideEntity(R.drawable.icon_guide_bg_1,  R.drawable.icon_guide_bg_1_land, R.drawable.icon_guide_label_1, "", "")
        )
        dataList.add(
            GuideEntity(R.drawable.icon_guide_bg_2,  R.drawable.icon_guide_bg_2_land,R.drawable.icon_guide_label_2, "", "")
        )
        dataList.add(
            GuideEntity(
                R.drawable.icon_guide_bg_3,  R.drawable.icon_guide_bg_3_land,R.drawable.icon_guide_label_3, "", "")
        )
        GuideAdapter(dataList)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): GuideBinding?  = GuideBinding.inflate(layoutInflater)
    override fun initView() {}
    override fun initListener() {}
    @SuppressLint("AutoDispose")
    private fun loginWithOneClick(token: String) {
        ApiClient.create(ServerApi::class.java)
            .oneClickLogin(token)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { body: UserDataBean -> saveUserAndEnter(body) }) { })
    }

    /**
     * Records privacy agreement and starts the third-party SDKs before it stores the tokens, login
     * flag and customer id, then signs the customer id into Umeng analytics and replaces the task
     * with MainActivity.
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

    override fun initData() {
        enableEdgeToEdge()
        // Pads only the left and right by the system bar insets, leaving top and bottom at 0 so
        // the pages draw under the status and navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, 0, systemBars.right, 0)
            insets
        }

        // Phones keep the layout from XML; only tablets get the orientation-specific button
        // layout.
        if (DeviceUtils.isTablet()) {
            updateLayoutMargins(ScreenUtils.isLandscape())
        }
        binding.viewPager2.adapter = guideAdapter
        binding.dotsIndicator.setViewPager2(binding.viewPager2)
        binding.tvStartUsing.setOnClickListener {
            // Returns early on a repeated tap, so one tap cannot start two navigations.
            if (ClickThrottle.isRapidCall()) {
                return@setOnClickListener
            }
            // Written before branching, so the next launch goes from SplashActivity straight to
            // main or login whichever branch runs.
            PreferenceStore.getInstance().putBoolean(AppUrls.KEY_GUIDE_SHOWN, true)
            if (PreferenceStore.getInstance().getBoolean(ConfigKeys.KEY_IS_LOGIN)) {
                navigateTo(MainActivity::class.java)
                finish()
            } else {
                navigateTo(LoginActivity::class.java)
                finish()
                // Only the login path turns off the activity transition.
                overridePendingTransition(0, 0) // 隐藏Activity转场动画
            }
        }

    }
    @SuppressLint("NotifyDataSetChanged")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (DeviceUtils.isTablet()) {
            guideAdapter.notifyDataSetChanged()
            updateLayoutMargins(
                newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            )
        }

    }
    /**
     * Landscape gives a 40dp left margin (80px at density 2) and MATCH_PARENT height; portrait
     * resets the margin to 0 and the height to 0, which ConstraintLayout treats as sized by
     * constraints.
     */
    fun updateLayoutMargins(isLandscape: Boolean) {
        if (isLandscape) {
            val params = binding.tvStartUsing.layoutParams as ConstraintLayout.LayoutParams
            params.leftMargin = SizeUtils.dp2px(40f)
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.tvStartUsing.layoutParams = params
        } else {
            val params = binding.tvStartUsing.layoutParams as ConstraintLayout.LayoutParams
            params.leftMargin = SizeUtils.dp2px(0f)
            params.height = 0
            binding.tvStartUsing.layoutParams = params
        }
    }

}
