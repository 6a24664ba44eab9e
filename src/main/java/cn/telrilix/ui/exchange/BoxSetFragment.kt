/*
 * Shows the activation hints for the box-set purchase and a scan button, and keeps an example
 * image from growing wider than 680dp. The "type" and "source" arguments come from the bundle that
 * newInstance builds. initView reads "type" to decide whether the notice block shows. A tap on the
 * scan text opens ScanActivity. The image width is set once in initView and again whenever the
 * configuration changes, since rotation changes the screen width.
 */
package cn.telrilix.ui.exchange

import cn.telrilix.base.BaseFragment
import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FragmentExchange2Binding
import cn.telrilix.ui.home.ScanActivity
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * 激活码
 */
class BoxSetFragment : BaseFragment<FragmentExchange2Binding>() {

    /**
     * Read lazily on first access; requireArguments throws if the fragment was built without a
     * bundle, so create it through newInstance.
     */
    private val typeArg: String? by lazy { requireArguments().getString("type") }
    private val sourceArg: String? by lazy { requireArguments().getString("source") }

    fun getType(): String? = typeArg
    fun getSource(): String? = sourceArg

    companion object {
        @JvmStatic
        fun newInstance(type: String, source: String): BoxSetFragment {
            return BoxSetFragment().apply {
                arguments = Bundle().apply {
                    putString("type", type)
                    putString("source", source)
                }
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentExchange2Binding {
        return FragmentExchange2Binding.inflate(layoutInflater)
    }

    /**
     * 扫码点击
     */
    private fun onScanClick(view: View) {
        val bundle = Bundle()
        bundle.putString("type", "1")
        startActivityWithBundle(ScanActivity::class.java, bundle)
    }

    override fun initView() {
        binding.tv1.text = Html.fromHtml("（若购买的是<font color='#F45D00'>盒子套装</font>，请立刻扫码激活）", Html.FROM_HTML_MODE_LEGACY)
        // Only the exact string "2" hides the notice; null or any other value shows it together
        // with the second hint.
        if (getType() == "2") {
            binding.clNotice.visibility = View.GONE
        } else {
            binding.clNotice.visibility = View.VISIBLE
            binding.tv2.text = Html.fromHtml("若购买的是<font color='#F45D00'>书课</font>请点击左上方<font color='#F45D00'>兑换码</font>，输入兑换码激活", Html.FROM_HTML_MODE_LEGACY)
        }
        binding.tvScan.setOnClickListener {
            onScanClick(it)
        }
        updateLayoutWidth()
    }

    /**
     * 修改图片限制宽度
     */
    fun updateLayoutWidth() {
        // dp2px scales by screen density. At density 2.0, 680dp is 1360 px: a 1080 px screen falls
        // to MATCH_PARENT, while a 2000 px screen caps the image at 1360 px.
        if (ScreenUtils.getScreenWidth() > SizeUtils.dp2px(680f)) {
            // The cast assumes ivExample sits directly inside a ConstraintLayout; reassigning
            // layoutParams is what makes the view lay out again with the new width.
            val params = binding.ivExample.layoutParams as ConstraintLayout.LayoutParams
            params.width = SizeUtils.dp2px(680f)
            binding.ivExample.layoutParams = params
        } else {
            val params = binding.ivExample.layoutParams as ConstraintLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.ivExample.layoutParams = params
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The width check has to run again here because rotation or resizing changes
        // ScreenUtils.getScreenWidth().
        super.onConfigurationChanged(newConfig)
        updateLayoutWidth()
    }
}
