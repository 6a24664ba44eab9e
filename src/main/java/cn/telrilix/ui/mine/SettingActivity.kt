/*
 * Settings screen whose whole setup runs in initData. It restores the recommendation toggle from
 * PreferenceStore, wires rows to other activities, the app market and a cache-clearing dialog, and
 * shows the phone number from the stored user data. The cache size is computed on the RxJava io
 * scheduler and written to tvVersion on the main thread. Clearing follows the same path and reuses
 * the loadDisposable field. The clear dialog then reads tvVersion back for its message, so
 * loadCacheSize must have filled it first. initView and initListener stay empty.
 */
package cn.telrilix.ui.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.binding.SettingBinding
import cn.telrilix.R
import cn.telrilix.base.App
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.UserDataBean
import cn.telrilix.utils.CacheCleaner
import cn.telrilix.view.CommonDialog
import config.ConfigKeys
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.common.PreferenceStore
import app.common.ToastUtils
class SettingActivity : BaseActivity<SettingBinding>() {
    
    /**
     * Holds the subscription of the most recent cache job. Each call to loadCacheSize or
     * clearCache overwrites it.
     */
    private var loadDisposable: Disposable? = null
    /**
     * In-memory copy of the "tuijian" preference. The icon and the stored value are both derived
     * from it.
     */
    private var tuijian: Boolean = true
    
    override fun inflateBinding(inflater: LayoutInflater): SettingBinding {
        return SettingBinding.inflate(inflater)
    }
    
    override fun initData() {
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = systemBars.left, top = systemBars.top, right = systemBars.right, bottom = systemBars.bottom)
            insets
        }
        // The stored flag chooses the open or closed icon, so the toggle reflects the saved state
        // on entry.
        tuijian = PreferenceStore.getInstance().getBoolean("tuijian")
        binding.ivTuijian.setImageResource(
            if (tuijian) R.mipmap.icon_menu_open else R.mipmap.icon_menu_close
        )
        binding.toolbar.tvTitle.text = "设置"
        
        binding.ll2.setOnClickListener { v -> openEditPassword(v) }
        binding.ll3.setOnClickListener { v -> openChangePhone(v) }
        binding.ll4.setOnClickListener { v -> openLogOff(v) }
        
        val appChannel = PreferenceStore.getInstance().readString("AppChannel")
        // When the stored AppChannel equals this one channel value, row ll5 is hidden; otherwise
        // it is shown.
        if (appChannel == "huawei") {
            binding.ll5.visibility = View.GONE
        } else {
            binding.ll5.visibility = View.VISIBLE
        }
        binding.ll5.setOnClickListener { v -> ignoreClick(v) }
        
        binding.ivTuijian.setOnClickListener { v -> toggleRecommend(v) }
        binding.ll6.setOnClickListener { v -> openMarket(v) }
        binding.ll7.setOnClickListener { v -> showClearCacheDialog(v) }
        
        loadCacheSize()
        
        binding.tvLogout.setOnClickListener { onRetry() }
        
        // Only a non-empty JSON string is parsed. From the resulting UserDataBean only the phone
        // field is shown.
        val userDataStr = PreferenceStore.getInstance().getString(ConfigKeys.USER_DATA)!!
        if (userDataStr.isNotEmpty()) {
            val userData = gson.fromJson(userDataStr, UserDataBean::class.java)
            userData?.let {
                binding.tvPhone.text = it.phone
            }
        }
    }
    
    private fun openEditPassword(v: View) {
        navigateTo(EditPwdActivity::class.java)
    }
    
    private fun openChangePhone(v: View) {
        navigateTo(ChangePhoneActivity::class.java)
    }
    
    private fun openLogOff(v: View) {
        navigateTo(LogOffActivity::class.java)
    }
    
    private fun ignoreClick(v: View) {}
    
    private fun toggleRecommend(v: View) {
        // Flips the flag, saves it, then redraws the icon, keeping memory, storage and UI in
        // agreement.
        tuijian = !tuijian
        PreferenceStore.getInstance().put("tuijian", tuijian)
        binding.ivTuijian.setImageResource(
            if (tuijian) R.mipmap.icon_menu_open else R.mipmap.icon_menu_close
        )
    }
    
    private fun openMarket(v: View) {
        val uri = Uri.parse("market://details?id=$packageName")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showToast("您没有安装应用市场")
        }
    }
    
    private fun showClearCacheDialog(v: View) {
        // Declared before the builder chain so both button lambdas can dismiss the dialog once it
        // is assigned. Confirm starts clearCache and then dismisses at once, without waiting for
        // the clearing to finish.
        var dialog: CommonDialog? = null
        dialog = CommonDialog(this)
            .setTitleText("确认清理缓存么")
            .setConfirmButton("确定") { view -> 
                clearCache()
                dialog?.dismiss()
            }
            .setCancelButton("取消") { view -> 
                dialog?.dismiss()
            }
            .setMessage("当前缓存为" + binding.tvVersion.text)
        dialog.show()
    }

    /**
     * 计算缓存大小，仅返回字符串结果
     */
    private fun computeCacheSize(emitter: SingleEmitter<String>) {
        // The cache folder is "<external files dir>/telrilix/cache"; the same path is built in
        // clearCacheAndReport.
        val file = App.getInstance().getExternalFilesDir(null)!!
        val cachePath = file.path + "/telrilix/cache"
        emitter.onSuccess(CacheCleaner.INSTANCE.getCacheSizeText(applicationContext, cachePath))
    }

    /**
     * 清理缓存，并返回清理后的缓存大小字符串
     */
    private fun clearCacheAndReport(emitter: SingleEmitter<String>) {
        val file = App.getInstance().getExternalFilesDir(null)!!
        val cachePath = file.path + "/telrilix/cache"
        // Clears first and measures afterwards, so the reported text is the size left after
        // clearing.
        CacheCleaner.INSTANCE.clearAllCaches(applicationContext, cachePath)
        emitter.onSuccess(CacheCleaner.INSTANCE.getCacheSizeText(applicationContext, cachePath))
    }
    
    @SuppressLint("AutoDispose")
    fun loadCacheSize() {
        // The create block runs on the io thread, and the result arrives on the main thread. On
        // success the handler shows the text and disposes the stored subscription. An error leaves
        // tvVersion unchanged.
        loadDisposable = Single.create<String> { emitter ->
            computeCacheSize(emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                binding.tvVersion.text = result
                if (loadDisposable != null && !loadDisposable!!.isDisposed) {
                    loadDisposable!!.dispose()
                }
            }, { _ -> })
    }
    
    @SuppressLint("AutoDispose")
    fun clearCache() {
        // Same pipeline as loadCacheSize, but it runs clearCacheAndReport and replaces whatever
        // subscription loadDisposable held.
        loadDisposable = Single.create<String> { emitter ->
            clearCacheAndReport(emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                binding.tvVersion.text = result
                if (loadDisposable != null && !loadDisposable!!.isDisposed) {
                    loadDisposable!!.dispose()
                }
            }, { _ -> })
    }
    
    override fun initView() {}
    
    override fun initListener() {}
}
