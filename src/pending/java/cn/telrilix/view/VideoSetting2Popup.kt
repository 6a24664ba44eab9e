/*
 * A bottom sheet of video settings: a cache row, two switches and a picture-in-picture switch.
 * Each switch is backed by a boolean preference whose key is a stored string plus a suffix. When
 * the sheet opens, each icon is set from its stored value. On a tap, the new value is written
 * first and the icon is then redrawn by reading it back. The cache row calls the callback only
 * when isDown is false. The picture-in-picture row appears only where the device supports it, and
 * its stored value is forced off whenever the permission is missing.
 */
package cn.telrilix.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import cn.telrilix.R
import cn.telrilix.utils.PipUtils
import com.lxj.xpopup.core.BottomPopupView
import db.PrefKeySuffix
import databinding.VideoSetting2PopupBinding
import config.ConfigKeys
import app.common.PreferenceStore
import app.common.ToastUtils
/**
 * 视频设置弹框
 */
class VideoSetting2Popup(
        context: Context,
        var isDown: Boolean,
        var click: () -> Unit
) : BottomPopupView(context) {
    var context1: Context? = context
    private var binding: VideoSetting2PopupBinding? = null


    /**
     * 是否支持画中画模式
     */
    private fun isPictureInPictureSupported(context: Context): Boolean {
        // Picture-in-picture needs API 26 or later plus the system feature; the version check
        // comes first, so the feature is only queried on those versions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                context.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
    }

    override fun onCreate() {
        super.onCreate()
        binding = VideoSetting2PopupBinding.bind(popupImplView)

        // 是否缓存
        if (isDown) {
            // In the cached state the row gets no click listener, so tapping it does nothing.
            binding?.tvCache?.text = "已缓存"
            binding?.tvCache?.setTextColor(Color.parseColor("#333333"))
        } else {
            binding?.tvCache?.text = "去缓存"
            binding?.tvCache?.setTextColor(Color.parseColor("#ef5817"))
            binding?.cacheLayout?.setOnClickListener {
               click.invoke()
                dismiss()
            }
        }

        // Every switch key below is this stored string followed by a suffix, so the values are
        // kept separately for each value of this string.
        val str=PreferenceStore.getInstance().getString(ConfigKeys.CACHE_USER_KEY)
        // The FIRST switch is inverted: a stored false shows the open icon, whereas SECOND and PIP
        // show the open icon for true.
        if (!PreferenceStore.getInstance().getBoolean("$str${PrefKeySuffix.FIRST}")) {
            binding?.ivFirstSwitch?.setImageResource(R.mipmap.icon_menu_open)
        } else {
            binding?.ivFirstSwitch?.setImageResource(R.mipmap.icon_menu_close)
        }
        if (PreferenceStore.getInstance().getBoolean("$str${PrefKeySuffix.SECOND}")) {
            binding?.ivSecondSwitch?.setImageResource(R.mipmap.icon_menu_open)
        } else {
            binding?.ivSecondSwitch?.setImageResource(R.mipmap.icon_menu_close)
        }
        // 检查画中画是否可用及是否有权限
        context1?.let { context ->
            if (isPictureInPictureSupported(context)) {
                // 系统支持画中画功能

                // 显示画中画选项UI
                binding?.pipLayout?.visibility = View.VISIBLE

                // 从存储中加载之前保存的设置
                var isPipEnabledGlobal = PreferenceStore.getInstance().getBoolean("$str${PrefKeySuffix.PIP}")

                // 检查权限。如果权限丢失，则始终关闭画中画功能。
                if (!PipUtils.hasPipPermission(context)) {
                    // Writing false back keeps the stored value in line with the permission, so it
                    // stays off even if the permission is granted later, until the user switches
                    // it on again.
                    isPipEnabledGlobal = false
                    PreferenceStore.getInstance().putBoolean("$str${PrefKeySuffix.PIP}", false)
                }

                // 根据持久化的状态设置初始图标
                if (isPipEnabledGlobal) {
                    binding?.ivPipSwitch?.setImageResource(R.mipmap.icon_menu_open)
                } else {
                    binding?.ivPipSwitch?.setImageResource(R.mipmap.icon_menu_close)
                }

            } else {
                // 系统不支持画中画功能，隐藏相关UI
                binding?.pipLayout?.visibility = View.GONE
            }
        }

        binding?.ivFirstSwitch?.setOnClickListener {
            // The switch toggles by reading the value and writing its negation, then reads it
            // again to pick the icon, using the same inverted mapping as on open.
            PreferenceStore.getInstance().putBoolean("$str${PrefKeySuffix.FIRST}", !PreferenceStore.getInstance().getBoolean("$str${PrefKeySuffix.FIRST}"))
            if (!PreferenceStore.getInstance().getBoolean("$str${PrefKeySuffix.FIRST}")) {
                binding?.ivFirstSwitch?.setImageResource(R.mipmap.icon_menu_open)
            } else {
                binding?.ivFirstSwitch?.setImageResource(R.mipmap.icon_menu_close)
            }

        }

        binding?.ivSecondSwitch?.setOnClickListener {
            PreferenceStore.getInstance().putBoolean("$str${PrefKeySuffix.SECOND}", !PreferenceStore.getInstance().getBoolean("$str${PrefKeySuffix.SECOND}"))
            if (PreferenceStore.getInstance().getBoolean("$str${PrefKeySuffix.SECOND}")) {
                binding?.ivSecondSwitch?.setImageResource(R.mipmap.icon_menu_open)
            } else {
                binding?.ivSecondSwitch?.setImageResource(R.mipmap.icon_menu_close)
            }
        }

        // 小窗播放开关逻辑
        binding?.ivPipSwitch?.setOnClickListener {
            // Only an Activity context changes the value; with any other context nothing is
            // written, and the refresh below just redraws the existing state.
            context1?.let { context ->
                if (context is Activity) {
                    // 判断当前的全局开关状态
                    if (PreferenceStore.getInstance().getBoolean("$str${PrefKeySuffix.PIP}")) {
                        // 当前已开启：关闭功能
                        PreferenceStore.getInstance().putBoolean("$str${PrefKeySuffix.PIP}", false)
                    } else {
                        // 当前已关闭：开启功能
                        if (PipUtils.hasPipPermission(context)) {
                            // 权限已授予，直接开启
                            PreferenceStore.getInstance().putBoolean("$str${PrefKeySuffix.PIP}", true)
                        } else {
                            // 权限未授予，引导用户设置
                            try {
                                // Without permission the value stays false and the user is sent to
                                // this package's system picture-in-picture settings, so they must
                                // tap again after granting it.
                                val intent = Intent(Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS, Uri.fromParts("package", context.packageName, null))
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                // 如果跳转失败，至少给用户一个提示
                                ToastUtils.show("无法使用画中画模式")
                            }
                        }
                    }
                }
            }

            // The icon is redrawn from the stored value after every branch, including the ones
            // that wrote nothing.
            if (PreferenceStore.getInstance().getBoolean("$str${PrefKeySuffix.PIP}")) {
                binding?.ivPipSwitch?.setImageResource(R.mipmap.icon_menu_open)
            } else {
                binding?.ivPipSwitch?.setImageResource(R.mipmap.icon_menu_close)
            }
        }
    }

    override fun getImplLayoutId() = R.layout.popup_video_setting2
}
