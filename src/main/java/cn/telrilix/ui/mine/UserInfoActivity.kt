/*
 * Shows the signed-in user's profile (avatar, nickname, phone) and lets the user change the
 * avatar, edit the nickname, handle the phone number or open an address web page. Initial values
 * come from profile JSON kept in PreferenceStore. A new avatar goes through these steps: pick a
 * picture, fetch STS credentials, PUT the file to COS on an IO thread, register the COS key with
 * the server, then reload the profile. Each reload refreshes the views, saves the JSON again and
 * posts an "UpdateUserInfo" event. The EventBus registration made in initData is removed in
 * onDestroy, and an "UpdateUserInfo1" event also triggers a reload.
 */
package cn.telrilix.ui.mine

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import app.binding.UserInfoBinding

import config.AppUrls
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.STSInfoBean
import cn.telrilix.entity.UserDataBean
import cn.telrilix.ui.web.H5Activity
import cn.telrilix.utils.PhoneCallHelper
import cn.telrilix.utils.ImageSelectUtil
import cn.telrilix.view.ChangePhoneNoticePopup

import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.umeng.analytics.MobclickAgent
import com.zy.base_view.base.BaseApp

import config.ConfigKeys
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

import app.network.ResultObserver
import app.network.LifecycleTransformer
import cn.telrilix.api.ApiClient
import app.common.PreferenceStore
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.common.ToastUtils
import dialog.PictureSourceDialog

import java.io.File
import java.util.HashMap

/**
 * All setup happens in initData; initView and initListener are left empty, and the view binding
 * comes from inflateBinding.
 */
class UserInfoActivity : BaseActivity<UserInfoBinding>() {
    override fun initView() {

    }

    /**
     * Filled only from the stored JSON at startup; loadProfile updates the views and the stored
     * JSON but never reassigns this field.
     */
    var userData: UserDataBean? = null

    override fun initData() {
        // EventBus throws if the same subscriber registers twice, so the check protects against
        // initData running more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        enableEdgeToEdge()
        // With edge-to-edge drawing, the root view is padded by the system bar insets so content
        // stays clear of the status and navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.toolbar.tvTitle.text = "个人信息"
        
        // The !! throws if no value is stored under USER_INFO, while an empty string just leaves
        // the views blank.
        val info = PreferenceStore.instance().getString(ConfigKeys.USER_INFO)!!
        if (info.isNotEmpty()) {
            userData = gson.fromJson(info, UserDataBean::class.java)
            userData?.let {
                // The default head drawable shows while loading and also when the avatar URL is
                // missing or fails to load.
                Glide.with(this).load(it.avatar).circleCrop().placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head).into(binding.ivHead)
                binding.tvName.text = it.nickName
                binding.tvPhone.text = it.phone
            }
        }
        binding.llHead.setOnClickListener {
            // The dialog reports whether the user chose the camera, and that choice is passed
            // straight on to the image selector.
            PictureSourceDialog(this, { isCamera ->
                ImageSelectUtil.INSTANCE.requestSelect(isCamera, this@UserInfoActivity, true, true, 1, object : ImageSelectUtil.FileUrlListener {
                    override fun onFileSelected(result: LocalMedia, allResult: List<LocalMedia>?) {
                        result.let {
                            val imageFile = File(it.compressPath)
                            // The file extension is sent with the credentials request. On success
                            // the image and credentials go to uploadAvatar, where the !! throws if
                            // the payload is null. Request errors are ignored silently.
                            ApiClient.create(ServerApi::class.java).getSTSInfo(FileUtils.getFileExtension(imageFile), "1").compose(LifecycleTransformer(this@UserInfoActivity)).subscribe(ResultObserver(this@UserInfoActivity, { data ->
                                uploadAvatar(imageFile, data!!)
                            }, {
                            }))
                        }
                    }
                
                })
            
            }).show()
        }
        binding.llName.setOnClickListener {
            navigateTo(EditNickNameActivity::class.java)
        }
        binding.ll3.setOnClickListener {
            // Outside touches, back presses and auto-dismiss are all turned off, so only the
            // popup's own callback decides what happens next.
            val popup = XPopup.Builder(this).isViewMode(true).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).hasShadowBg(true).shadowBgColor(Color.parseColor("#80000000")).asCustom(ChangePhoneNoticePopup(this) { it ->
                when (it) {
                    // Choice 0 calls through PhoneCallHelper and logs a ClickUserPhone event with
                    // type "3". Any analytics failure is swallowed so the call is never blocked.
                    0 -> {
                        PhoneCallHelper.call(this)
                        try {
                            //传入的是hashmap
                            val map: HashMap<String, Any> = HashMap()
                            //存放具体的数据
                            map["content"] = "手机号"
                            map["type"] = "3"
                            val userId = PreferenceStore.instance().get_xiancheng_string(ConfigKeys.USER_ID);
                            map["userId"] = userId
                            //执行计数统计操作
                            MobclickAgent.onEventObject(BaseApp.instance, "ClickUserPhone", map)
                        } catch (_: Exception) {
                        }
                    }

                    // Choice 1 opens ChangePhoneActivity and logs the same event with type "4";
                    // any other value does nothing.
                    1 -> {
                        navigateTo(ChangePhoneActivity::class.java)
                        try {
                            //传入的是hashmap
                            val map: HashMap<String, Any> = HashMap()
                            //存放具体的数据
                            map["content"] = "手机号"
                            map["type"] = "4"
                            val userId = PreferenceStore.instance().get_xiancheng_string(ConfigKeys.USER_ID);
                            map["userId"] = userId
                            //执行计数统计操作
                            MobclickAgent.onEventObject(BaseApp.instance, "ClickUserPhone", map)
                        } catch (_: Exception) {
                        }
                    }

                    else -> {}
                }
            })

            popup.show()
        }
        binding.ll4.setOnClickListener {
            val bundle = Bundle()
            // The address page URL is the shop base URL with "/reciveAddress" appended, passed
            // under the "url" key.
            bundle.putString("url", AppUrls.H5_SHOP_URL + "/reciveAddress")
            navigateWithBundle(H5Activity::class.java, bundle)
        }
    }

    override fun initListener() {

    }

    override fun inflateBinding(layoutInflater: LayoutInflater): UserInfoBinding? {
        return UserInfoBinding.inflate(layoutInflater)
    }

    /**
     * Delivered on the main thread, and only the "UpdateUserInfo1" action triggers a reload; every
     * other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(data: EventMessage) {
        if ("UpdateUserInfo1" == data.action) {
            loadProfile()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in initData so the bus stops holding a reference to the
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @SuppressLint("AutoDispose")
    private fun loadProfile() {
        // On success the views are refreshed from the returned profile; on error nothing happens
        // and the old values stay on screen.
        ApiClient.create(ServerApi::class.java).profile().compose(LifecycleTransformer(this)).subscribe(ResultObserver(this, {
            Glide.with(this).load(it.avatar).circleCrop().placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head).into(binding.ivHead)
            binding.tvName.text = it.nickName
            binding.tvPhone.text = it.phone
            
            // Saving the JSON means a later initData shows the new data, and the posted event
            // tells other subscribers the profile changed.
            PreferenceStore.instance().put(ConfigKeys.USER_INFO, gson.toJson(it))
            EventBus.getDefault().post(EventMessage("UpdateUserInfo"))
            
        }, {
        
        }))
    }

    @SuppressLint("AutoDispose", "CheckResult")
    fun uploadAvatar(imageFile: File, data: STSInfoBean) {
        // fromCallable runs the blocking OkHttp call on an IO thread and hands the Response to the
        // consumer on the main thread. A thrown network error reaches the Throwable consumer,
        // which shows the failure toast.
        Observable.fromCallable {
            uploadToCos(data, imageFile)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(AvatarUploadConsumer(data, this@UserInfoActivity), Consumer<Throwable> {
            ToastUtils.show(getString(R.string.update_pic_fail))
        })
    }

    // Handles the COS upload result and then registers the new avatar key with the server
    class AvatarUploadConsumer(
        private val bean: STSInfoBean,
        private val activity: UserInfoActivity
    ) : Consumer<Response> {
        /**
         * use closes the response body after handling, even on the early return or an exception.
         */
        override fun accept(response: Response) {
            response.use { handleUploadResponse(it) }
        }

        private fun handleUploadResponse(response: Response) {
            ("UploadPic: ${response.code}")
            // Only exactly 200 counts as success; for example, a 403 shows the failure toast and
            // the server is never told about the key.
            if (response.code != 200) {
                ToastUtils.show(activity.getString(R.string.update_pic_fail))
                return
            }
            // The server receives the COS key so it can link the uploaded object to the user's
            // profile.
            ApiClient.create(ServerApi::class.java)
                .uploadAvatar(bean.cosKey)
                .compose(LifecycleTransformer(activity))
                .subscribe(
                    ResultObserver(activity, { onUploadSuccess(activity, it) }, { onUploadError(it) })
                )
        }

        private companion object {
            /**
             * Reloading the profile refreshes the avatar view and the stored JSON and posts the
             * update event.
             */
            fun onUploadSuccess(activity: UserInfoActivity, data: Any?) {
                ToastUtils.show(activity.getString(R.string.update_success))
                activity.loadProfile()
            }

            fun onUploadError(error: Throwable) {
            }
        }
    }

    companion object {
        // Uploads the image straight to COS with the temporary STS credentials
        private fun uploadToCos(data: STSInfoBean, imageFile: File): Response {
            val url = String.format("https://%s%s", data.cosHost, data.cosKey)
            val client = OkHttpClient()
            val body = imageFile.asRequestBody("image/png".toMediaTypeOrNull())
            // A signed PUT carries the STS authorization and security token headers. execute
            // blocks, so this must run off the main thread, as uploadAvatar arranges.
            return client.newCall(Request.Builder().url(url).put(body).header("Content-Type", "application/octet-stream").header("Content-Length", imageFile.length().toString()).header("Authorization", data.authorization).header("x-cos-security-token", data.securityToken).header("Host", data.cosHost).build()).execute()
        }
    }
}
