/*
 * Collects a redemption code typed by the user and hands it to the hosting ExchangeCenterActivity.
 * initView fills the hint texts and, when "type" is "1", hides the notice and opens the keyboard
 * on the code field. A tap on the submit text passes through ClickThrottle, then a length check.
 * Only then is the code forwarded; otherwise a failure toast is shown. Arguments come from the
 * bundle built by newInstance.
 */
package cn.telrilix.ui.exchange

import cn.telrilix.base.BaseFragment
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ExchangeBinding
import app.common.ClickThrottle
import cn.telrilix.R
import com.blankj.utilcode.util.KeyboardUtils
import app.common.ToastUtils
/**
 * 激活码
 */
class ExchangeCodeFragment : BaseFragment<ExchangeBinding>() {

    /**
     * requireArguments throws if no bundle was set, so instances must come from newInstance.
     */
    private val typeArg: String? by lazy { requireArguments().getString("type") }
    private val sourceArg: String? by lazy { requireArguments().getString("source") }

    fun getType(): String? = typeArg
    fun getSource(): String? = sourceArg

    companion object {
        @JvmStatic
        fun newInstance(type: String, source: String): ExchangeCodeFragment {
            return ExchangeCodeFragment().apply {
                arguments = Bundle().apply {
                    putString("type", type)
                    putString("source", source)
                }
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ExchangeBinding {
        return ExchangeBinding.inflate(layoutInflater)
    }

    /**
     * 弹出键盘
     */
    private fun showKeyboard() {
        KeyboardUtils.showSoftInput(binding.etCode)
    }

    /**
     * 激活码确定点击时
     */
    private fun onSubmitClick(view: View) {
        if (ClickThrottle.isRapidCall()) return
        // Only the length is checked, with no trimming or character check: "12345 " with a
        // trailing space counts as 6 and passes, while a 7-character code shows the failure toast.
        if (binding.etCode.text.toString().length == 6 || binding.etCode.text.toString().length == 8) {
            // When the host is any other activity, a valid-length code is silently ignored.
            if (requireActivity() is ExchangeCenterActivity) {
                (requireActivity() as ExchangeCenterActivity).requestScanResult(binding.etCode.text.toString())
            }
        } else {
            ToastUtils.showShort(getString(R.string.activate_fail_notice))
        }
    }

    @SuppressLint("AutoDispose")
    override fun initView() {
        binding.tv1.text = Html.fromHtml("（若购买的是<font color='#F45D00'>书课</font>，请输入兑换码激活）", Html.FROM_HTML_MODE_LEGACY)
        // Only the exact value "1" opens the keyboard and hides the notice; null or anything else
        // shows both extra hint lines.
        if (getType() == "1") {
            // Posting defers the keyboard request until the field is attached and laid out, so the
            // soft input has a view to focus.
            binding.etCode.post {
                showKeyboard()
            }
            binding.clNotice.visibility = View.GONE
        } else {
            binding.clNotice.visibility = View.VISIBLE
            binding.tv2.text = Html.fromHtml("<font color='#F45D00'>兑换码获取</font>：刮开书本封面二维码下方涂层", Html.FROM_HTML_MODE_LEGACY)
            binding.tv3.text = Html.fromHtml("若购买的是<font color='#F45D00'>盒子套装</font>，请点击左上方开课卡，扫码激活", Html.FROM_HTML_MODE_LEGACY)
        }
        binding.tvExchangeCode.setOnClickListener {
            onSubmitClick(it)
        }
    }
}
