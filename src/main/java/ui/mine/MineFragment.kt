/*
 * Shows the profile tab. initView loads the user profile and the pending-delivery count from
 * ServerApi, binds click handlers that open other screens, a support chat or a hotline dialog, and
 * sets the update red dot from PreferenceStore. onProfileLoaded stores the profile JSON under
 * ConfigKeys.USER_INFO, and the sticky EventBus handler update reads it back when an
 * UpdateUserInfo message arrives, so both paths fill the same avatar and name views. Other
 * EventMessage actions show the red dot or reload the count.
 */
package ui.mine

import cn.telrilix.base.BaseFragment
import config.AppUrls
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentMineBinding
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.BeReceivedBean
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.UserDataBean
import cn.telrilix.ui.down.MineDownActivity
import cn.telrilix.ui.exchange.ExchangeCenterActivity
import cn.telrilix.ui.mine.AboutActivity
import cn.telrilix.ui.mine.FeedbackActivity
import cn.telrilix.ui.mine.MineCourseActivity
import cn.telrilix.ui.mine.SettingActivity
import cn.telrilix.ui.mine.UserInfoActivity
import cn.telrilix.ui.web.H5Activity
import cn.telrilix.utils.UdeskChatHelper
import cn.telrilix.view.CommonDialog
import com.bumptech.glide.Glide
import com.umeng.analytics.MobclickAgent
import com.zy.base_view.base.BaseApp
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import cn.telrilix.api.ApiClient
import app.network.LifecycleTransformer
import app.network.ResultObserver
import app.common.ClickThrottle
import app.common.PreferenceStore
import config.ConfigKeys
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

/**
 * Description:我的
 *
 */
class MineFragment : BaseFragment<FragmentMineBinding>() {
    /**
     * Read lazily on first access. requireArguments throws IllegalStateException when the fragment
     * has no arguments, and the result is null if ARG_ID was never put.
     */
    val idArgument: String? by lazy {
        // 从arguments中获取id
        requireArguments().getString(ARG_ID)
    }

    /**
     * Holds the latest hotline dialog so the confirm and cancel callbacks can dismiss it; each
     * onServiceClick replaces it.
     */
    private var cacheDialog: CommonDialog? = null// 客服热线弹窗
    /**
     * Set only by update from the stored JSON or by setUserData; onProfileLoaded does not set it.
     */
    private var userData: UserDataBean? = null

    companion object {
        const val ARG_ID = "id"

        @JvmStatic
        fun newInstance(id: String): MineFragment {
            val fragment = MineFragment()
            val args = Bundle().apply {
                putString(ARG_ID, id)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater, container: ViewGroup?
    ): FragmentMineBinding {
        return FragmentMineBinding.inflate(layoutInflater)
    }

    @SuppressLint("AutoDispose")
    override fun initView() {
        // Registers only when isRegistered(this) is false, so initView registers at most once while
        // registered. onDestroy makes the matching unregister call under the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // applyInsets pads the root from the system-bar insets each time insets are dispatched.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            applyInsets(v, insets)
        }
        loadProfile()
        loadReceivedCount()
        //客服热线
        binding.llFun4.setOnClickListener { v: View? -> onServiceClick(v) }
        //清除缓存
        binding.ll2.setOnClickListener { v: View? -> onClearCacheClick(v) }
        //意见反馈
        binding.ll4.setOnClickListener { v: View? -> onFeedbackClick(v) }
        //关于
        binding.ll5.setOnClickListener { v: View? -> onAboutClick(v) }
        //设置
        binding.ll6.setOnClickListener { v: View? -> onSettingClick(v) }
        //用户信息
        binding.clUser.setOnClickListener { v: View? -> onUserInfoClick(v) }
        //我的书课
        binding.llFun1.setOnClickListener { v: View? -> onMyClassClick(v) }
        //兑换功能
        binding.llFun3.setOnClickListener { v: View? -> onExchangeClick(v) }
        //下载功能
        binding.llFun5.setOnClickListener { v: View? -> onDownloadClick(v) }
        //订单功能
        binding.llFun2.setOnClickListener { v: View? -> onOrderClick(v) }
        // The red dot shows only when the stored UpdateAPKRed flag is exactly "1"; any other
        // value, or none, hides it until update shows it.
        if (PreferenceStore.getInstance().get_xiancheng_string("UpdateAPKRed") == "1") {
            binding.ivAboutRed.visibility = View.VISIBLE
        } else {
            binding.ivAboutRed.visibility = View.GONE
        }
    }

    /**
     * 执行初始化数据
     *
     */
    @SuppressLint("AutoDispose")
    private fun loadProfile() {
        // The response goes through LifecycleTransformer with the activity, and ResultObserver
        // calls onProfileLoaded with the data or onProfileError with the error.
        ApiClient.create(ServerApi::class.java).profile()
            .compose(LifecycleTransformer(requireActivity()))
            .subscribe(
                ResultObserver<UserDataBean>(requireActivity(), { data ->
                    onProfileLoaded(data)
                }) { error ->
                    onProfileError(error)
                })
    }

    /**
     * Fills avatar and name, then stores the whole bean as JSON under ConfigKeys.USER_INFO, the
     * key update reads when UpdateUserInfo arrives.
     */
    private fun onProfileLoaded(data: UserDataBean) {
        "init: 11111111111111111$data"

        // requireActivity throws if the fragment is detached when the result arrives. The default
        // head icon shows while loading and when the avatar fails.
        Glide.with(requireActivity())
            .load(data.avatar)
            .circleCrop()
            .placeholder(R.drawable.icon_default_head)
            .error(R.drawable.icon_default_head)
            .into(binding.ivHead)

        binding.tvUserName.text = data.nickName

        //写入用户信息--常用
        PreferenceStore.getInstance().putString(ConfigKeys.USER_INFO, gson.toJson(data))
    }

    private fun onProfileError(error: Throwable?) {
        //网络请求错误
    }

    private fun applyInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val statusBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Top padding is always 0. The other sides take left, right and bottom of the system-bar
        // insets.
        v.setPadding(statusBars.left, 0, statusBars.right, statusBars.bottom)
        // Returning the insets unconsumed lets child views still receive them.
        return insets
    }

    //兑换中心
    fun onExchangeClick(v: View?) {
        navigateTo(ExchangeCenterActivity::class.java)
    }

    //跳转下载
    fun onDownloadClick(v: View?) {
        navigateTo(MineDownActivity::class.java)
    }

    //点击我的订单
    fun onOrderClick(v: View?) {
        if (ClickThrottle.isRapidCall()) {
            return
        }
        val bundle = Bundle()
        // The order page URL is H5_SHOP_URL with "/myOrder" appended, handed to H5Activity under
        // the "url" key.
        val url = AppUrls.H5_SHOP_URL + "/myOrder"
        bundle.putString("url", url)
        navigateWithBundle(H5Activity::class.java, bundle)
    }

    /**
     * 点击客服热线
     */
    fun onServiceClick(v: View?) {
        var phone = "4000000000"
        // Each click builds a new dialog showing phone as its message; confirm passes it to
        // callPhone and cancel only dismisses.
        cacheDialog = CommonDialog(requireActivity())
            .setTitleText("客服热线")
            .setConfirmButton("拨打") { it: View? -> callPhone(phone, it) }
            .setCancelButton("取消") { it: View? -> dismissDialog(it) }
            .setMessage(phone)
        cacheDialog?.show()
    }

    private fun callPhone(phone: String, it: View?) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // If no app handles the intent, startActivity throws and the catch shows a toast; the
            // dialog is dismissed on both paths.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            cacheDialog?.dismiss()
        } catch (e: Exception) {
            showToast("无法使用拨打电话功能")
            cacheDialog?.dismiss()
        }
    }

    fun dismissDialog(it: View?) {
        cacheDialog?.dismiss()
    }

    //点击清理缓存
    fun onClearCacheClick(v: View?) {
        if (ClickThrottle.isRapidCall()) {
            return
        }
        UdeskChatHelper.startSupportChat(requireContext())
    }

    //意见反馈
    fun onFeedbackClick(v: View?) {
        navigateTo(FeedbackActivity::class.java)
    }

    //关于
    fun onAboutClick(v: View?) {
        navigateTo(AboutActivity::class.java)
    }

    //设置
    fun onSettingClick(v: View?) {
        navigateTo(SettingActivity::class.java)
    }

    //用户信息
    fun onUserInfoClick(v: View?) {
        navigateTo(UserInfoActivity::class.java)
    }

    //跳转到我的书课
    fun onMyClassClick(v: View?) {
        // MineCourseActivity receives its title and type "1" in the bundle.
        val bundle = Bundle()
        bundle.putString("title", "我的书课")
        bundle.putString("type", "1")
        navigateWithBundle(MineCourseActivity::class.java, bundle)

        // The analytics event is sent after navigation starts, with a content label and the stored
        // user ID; any exception here is swallowed so it cannot undo the navigation.
        try {
            val map: MutableMap<String, Any> = HashMap()
            map["content"] = "我的书课"
            val userId = PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID)
            map["userId"] = userId
            MobclickAgent.onEventObject(BaseApp.instance, "ClickMineClass", map)
        } catch (e: Exception) {
        }
    }

    @SuppressLint("AutoDispose")
    fun loadReceivedCount() {
        // Called from initView and on each refreshReceived message, so the badge follows the
        // latest server count.
        ApiClient.create(ServerApi::class.java).toBeReceived
            .compose(LifecycleTransformer(requireActivity()))
            .subscribe(ResultObserver<BeReceivedBean>(requireActivity(),
                { data -> onReceivedCountLoaded(data) })
                { error -> onReceivedError(error) })
    }

    private fun onReceivedCountLoaded(data: BeReceivedBean) {
        // The length check keeps toInt off an empty count. For count "3" the badge reads 待收货3; for
        // "0" or "" it is hidden.
        if (data.count.length > 0 && data.count.toInt() > 0) {
            binding.tvOrderNum.visibility = View.VISIBLE
            binding.tvOrderNum.text = "待收货" + data.count
        } else {
            binding.tvOrderNum.visibility = View.GONE
        }
    }

    private fun onReceivedError(error: Throwable?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * sticky = true makes EventBus deliver the last sticky EventMessage as soon as initView
     * registers, and MAIN runs this on the main thread so views can be touched. EventBus keeps one
     * sticky event per class, so only the latest posted one is replayed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun update(msg: EventMessage) {
        if (msg.action == "UpdateUserInfo") {
            // Reads the JSON written by onProfileLoaded; an empty string skips the update, and the
            // null check covers gson returning null for JSON null.
            val strUser = PreferenceStore.getInstance().getString(ConfigKeys.USER_INFO)
            if (strUser.length > 0) {
                userData = gson.fromJson(strUser, UserDataBean::class.java)
                if (userData != null) {
                    // Glide.with(this) ties the load to the fragment's lifecycle.
                    Glide.with(this).load(userData!!.avatar).circleCrop()
                        .placeholder(R.drawable.icon_default_head)
                        .error(R.drawable.icon_default_head)
                        .into(binding.ivHead)
                    binding.tvUserName.text = userData!!.nickName
                }
            }
        }

        if (msg.action == "UpdateAPKRed") {
            binding.ivAboutRed.visibility = View.VISIBLE
            // Only this action removes its sticky event, so the red dot is not redelivered at a
            // later register while the other actions can replay.
            EventBus.getDefault().removeStickyEvent(msg)
        }
        if (msg.action == "refreshReceived") {
            //刷新待收货
            loadReceivedCount()
        }
    }


    /**
     * Returns null until update or setUserData has set it.
     */
    fun getUserData(): UserDataBean? {
        return userData
    }

    fun setUserData(s: UserDataBean?) {
        this.userData = s
    }
}
