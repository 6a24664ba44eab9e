/*
 * Shows a bottom sheet of video settings: the cache state, two on/off switches read from AUTO_KEY
 * and BACK_KEY, and a picture-in-picture switch. Each switch is stored as a boolean in
 * PreferenceStore under the user ID followed by a key suffix, so every user keeps separate values.
 * onCreate binds the layout, draws each stored state as an open or closed icon, and attaches click
 * listeners. Each listener writes the new value first and then reads it back to choose the icon,
 * so the icon always shows what was stored.
 */
package cn.telrilix.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.View
import app.binding.VideoSettingPopupBinding
import cn.telrilix.R
import cn.telrilix.utils.PipUtils
import com.lxj.xpopup.core.BottomPopupView
import config.AppUrls
import config.ConfigKeys
import app.common.PreferenceStore
import app.common.ToastUtils
/**
 * isDown picks which cache label is shown; click is run only from the cache row, and only when
 * isDown is false.
 */
class VideoSettingPopup(context: Context, var isDown: Boolean, var click:()->Unit) : BottomPopupView(context) {

    private var binding: VideoSettingPopupBinding? = null

    /**
     * Holds the constructor context; the picture-in-picture check and the settings launch both use
     * it.
     */
    var context1:Context? = context

    /**
     * 判断系统是否支持画中画功能
     */
    private fun isPictureInPictureSupported(context: Context): Boolean {
        // Both conditions must hold: API level 26 (O) or higher, and the device must report the
        // picture-in-picture feature.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && context.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_video_setting
    }

    override fun onCreate() {
        super.onCreate()
        // Every later step reaches the views through binding, so this must run first.
        binding = VideoSettingPopupBinding.bind(popupImplView)
        // When the video is already cached, no listener is attached, so tapping the row does
        // nothing.
        if(isDown){
            binding?.apply {
                downStateText?.text = "已缓存"
                downStateText?.setTextColor(Color.parseColor("#333333"))
            }
        }else{
            binding?.apply {
                downStateText?.text = "去缓存"
                downStateText?.setTextColor(Color.parseColor("#ef5817"))
                downLayout?.setOnClickListener {
                    click.invoke()
                    dismiss()
                }
            }
        }

        // 各开关状态按用户分别保存
        val userId = PreferenceStore.getInstance().getString(ConfigKeys.USER_ID)
        // Because the key starts with the user ID, switching accounts shows a different set of
        // switch states.
        if(PreferenceStore.getInstance().getBoolean("${userId}${AppUrls.AUTO_KEY}")){
            binding?.autoStateImage?.setImageResource(R.mipmap.icon_menu_open)
        }else{
            binding?.autoStateImage?.setImageResource(R.mipmap.icon_menu_close)
        }
        if(PreferenceStore.getInstance().getBoolean("${userId}${AppUrls.BACK_KEY}")){
            binding?.backStateImage?.setImageResource(R.mipmap.icon_menu_open)
        }else{
            binding?.backStateImage?.setImageResource(R.mipmap.icon_menu_close)
        }

        context1?.let {ctx->
            if(isPictureInPictureSupported(ctx)){
                binding?.picLayout?.visibility = View.VISIBLE
                var pic = PreferenceStore.getInstance().getBoolean("${userId}${AppUrls.PIP_KEY}")
                // Without permission, the stored flag is forced to false, so a permission revoked
                // in system settings shows as closed here.
                if(!PipUtils.hasPipPermission(ctx)){
                    PreferenceStore.getInstance().putBoolean("${userId}${AppUrls.PIP_KEY}",false)
                }else{
                    if(pic){
                        binding?.picStateImage?.setImageResource(R.mipmap.icon_menu_open)
                        return@let
                    }
                }
                // Reached when permission is missing or the stored flag is false.
                binding?.picStateImage?.setImageResource(R.mipmap.icon_menu_close)
            }else{
                binding?.picLayout?.visibility = View.GONE
            }
        }
        binding?.autoStateImage?.setOnClickListener {
            // Reads the current value and writes its negation, so a true flag becomes false and
            // the reverse.
            PreferenceStore.getInstance().putBoolean("${userId}${AppUrls.AUTO_KEY}",!PreferenceStore.getInstance().getBoolean(
                "${userId}${AppUrls.AUTO_KEY}"))
            if(PreferenceStore.getInstance().getBoolean("${userId}${AppUrls.AUTO_KEY}")){
                binding?.autoStateImage?.setImageResource(R.mipmap.icon_menu_open)
            }else{
                binding?.autoStateImage?.setImageResource(R.mipmap.icon_menu_close)
            }
        }
        binding?.backStateImage?.setOnClickListener {
            PreferenceStore.getInstance().putBoolean("${userId}${AppUrls.BACK_KEY}",!PreferenceStore.getInstance().getBoolean(
                "${userId}${AppUrls.BACK_KEY}"))
            if(PreferenceStore.getInstance().getBoolean("${userId}${AppUrls.BACK_KEY}")){
                binding?.backStateImage?.setImageResource(R.mipmap.icon_menu_open)
            }else{
                binding?.backStateImage?.setImageResource(R.mipmap.icon_menu_close)
            }
        }
        binding?.picStateImage?.setOnClickListener {
            context1?.let {ctx->
                if(ctx is Activity){
                    if(PreferenceStore.getInstance().getBoolean("${userId}${AppUrls.PIP_KEY}")){
                        PreferenceStore.getInstance().putBoolean("${userId}${AppUrls.PIP_KEY}",false)
                    }else{
                        // Turning the switch on needs permission; without it the flag stays false
                        // and the user is sent to the system page.
                        if(PipUtils.hasPipPermission(ctx)){
                            PreferenceStore.getInstance().putBoolean("${userId}${AppUrls.PIP_KEY}",true)
                        }else{
                            // 未授权时跳转到系统画中画设置页
                            try {
                                // The package URI points the settings page at this app's own
                                // entry.
                                val intent = Intent(
                                    "android.settings.PICTURE_IN_PICTURE_SETTINGS",
                                    Uri.fromParts("package", context1?.packageName, null)
                                )
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                context1?.startActivity(intent)
                            } catch ( e:Exception) {
                                ToastUtils.showShort("无法使用画中画模式")
                            }
                        }
                    }
                }

            }
            // After a redirect to settings the flag is still false, so the icon stays closed and
            // the user must tap again after granting permission.
            if(PreferenceStore.getInstance().getBoolean("${userId}${AppUrls.PIP_KEY}")){
                binding?.picStateImage?.setImageResource(R.mipmap.icon_menu_open)
            }else{
                binding?.picStateImage?.setImageResource(R.mipmap.icon_menu_close)
            }
        }
    }

}
