/*
 * Hosts an H5Fragment in the fcv_content container. The fragment receives the intent's "url", or
 * "/wordDetails" when that extra is missing. initData pads only the left and right system-bar
 * insets and then shows the fragment. Activity results go to super first and then to UMShareAPI,
 * so the sharing SDK gets the callbacks for flows started from this activity.
 */
package cn.telrilix.ui.web

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.binding.H5ActivityBinding
import cn.telrilix.R
import cn.telrilix.base.BaseActivity
import com.umeng.socialize.UMShareAPI

/**
 * 用于显示WebView页面的Activity
 * 主要用于处理各种H5页面的加载和显示
 */
class H5Activity : BaseActivity<H5ActivityBinding>() {
    /** 页面标题，从Intent中获取 */
    val pageTitle: String? by lazy { intent.getStringExtra("title") }

    /** 页面URL，从Intent中获取，如果没有则使用默认值 */
    val url: String by lazy { intent.getStringExtra("url") ?: "/wordDetails" }

    /** WebView Fragment，延迟初始化 */
    val webFragment: H5Fragment by lazy {
        // A fragment already present in the container, as after recreation, is reused. Otherwise a
        // new one is built with url as its second argument.
        supportFragmentManager.findFragmentById(R.id.fcv_content) as? H5Fragment
            ?: H5Fragment.newInstance("1", url, "0")
    }

    /**
     * 处理窗口边距，只保留左右边距，上下边距置为0
     * @param v 根视图
     * @param insets 窗口边距信息
     * @return 处理后的 WindowInsetsCompat
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Top and bottom padding are zero, so the fragment draws under the status and navigation
        // bars. Only the side insets, such as landscape cutouts, become padding.
        v.setPadding(systemBarsInsets.left, 0, systemBarsInsets.right, 0)
        return insets
    }

    override fun initData() {
        // 启用边到边显示
        enableEdgeToEdge()
        // 应用窗口边距监听器
        val rootView = findViewById<View>(R.id.main)
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            applyWindowInsets(v, insets)
        }
        // 显示WebView页面
        showWebFragment()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * 显示一个WebFragment
     * 如果Fragment已经添加，则显示它，否则添加并显示
     */
    fun showWebFragment() {
        supportFragmentManager.beginTransaction().run {
            // The isAdded check keeps the same fragment instance from being added twice, which
            // FragmentManager rejects with an exception.
            if (webFragment.isAdded) {
                show(webFragment)
            } else {
                add(R.id.fcv_content, webFragment)
                show(webFragment)
            }
            // commitAllowingStateLoss lets the transaction run even after state has been saved. If
            // that saved state is later restored, the change is lost.
            commitAllowingStateLoss()
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): H5ActivityBinding? {
        return H5ActivityBinding.inflate(layoutInflater)
    }

    override fun initView() {
    }

    override fun initListener() {
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the Umeng share API after the default handling so the SDK can
        // complete its own request.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

}
