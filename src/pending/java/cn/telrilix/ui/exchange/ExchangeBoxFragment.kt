/*
 * Shows a screen that activates a box set by scanning, with a button that opens ScanActivity. Its
 * type and source arguments are stored and read the same way as in the code-entry fragment. When
 * the type is "2", the hint that points to code entry is hidden. adjustWidth caps the card at
 * 680dp on wide screens and otherwise lets it fill the parent. It runs when the views are bound
 * and again when the configuration changes, such as on rotation.
 */
package cn.telrilix.ui.exchange

import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import cn.telrilix.base.BaseFragment
import bindings.ExchangeBoxBinding
import cn.telrilix.ui.home.ScanActivity
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * Fragment: ExchangeBoxFragment
 */
class ExchangeBoxFragment : BaseFragment<ExchangeBoxBinding>() {
    val type: String? by lazy {
        requireArguments().getString(ARG_PARAM1)
    }

    val source: String? by lazy {
        requireArguments().getString(ARG_PARAM2)
    }
    companion object {
        private const val ARG_PARAM1 = "type"
        private const val ARG_PARAM2 = "source"

        @JvmStatic
        fun newInstance(type: String, source: String): ExchangeBoxFragment {
            val fragment = ExchangeBoxFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, type)
            args.putString(ARG_PARAM2, source)
            fragment.arguments = args
            return fragment
        }
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): ExchangeBoxBinding {
        return ExchangeBoxBinding.inflate(layoutInflater)
    }

    override fun bindViews() {
        binding.titleHint.text = Html.fromHtml("（若购买的是<font color='#F45D00'>盒子套装</font>，请立刻扫码激活）",Html.FROM_HTML_MODE_LEGACY)
        // Only the exact string "2" hides the hint; null or any other type shows it.
        if (type=="2"){
            binding.boxHintGroup.visibility = View.GONE
        } else {
            binding.boxHintGroup.visibility = View.VISIBLE
            binding.bookHint.text = Html.fromHtml("若购买的是<font color='#F45D00'>书课</font>请点击左上方<font color='#F45D00'>兑换码</font>，输入兑换码激活",Html.FROM_HTML_MODE_LEGACY)
        }
        binding.scanButton.setOnClickListener {
            onScanClick(it)
        }
       adjustWidth()
    }

    /**
     * Always sends type "1" to ScanActivity, whatever this fragment's own type argument is.
     */
    private fun onScanClick(view: View) {
        val bundle = Bundle()
        bundle.putString("type","1")
        openActivity(ScanActivity::class.java,bundle)
    }

    /**
     * Example: at density 2.0, 680dp is 1360px, so a 2000px-wide screen gets a 1360px card, while
     * a 1080px screen makes the card match its parent.
     */
    fun adjustWidth() {
        if (ScreenUtils.getScreenWidth() > SizeUtils.dp2px(680f)) {
            // The cast requires the card's parent to be a ConstraintLayout, or it throws
            // ClassCastException.
            val layoutParams = binding.card.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = SizeUtils.dp2px(680f)
            // Assigning layoutParams again triggers a new layout pass, so the changed width takes
            // effect.
            binding.card.layoutParams = layoutParams
        }else{
            val layoutParams = binding.card.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.card.layoutParams = layoutParams
        }
    }

    /**
     * When a configuration change reaches this fragment without recreating it, the screen width
     * may have changed, so the width cap is worked out again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustWidth()
    }
}
