/*
 * Shows a screen where the user types a redeem code to activate a purchase. newInstance stores the
 * type and source strings in the fragment's arguments, and the lazy properties read them back
 * later. bindViews sets highlighted HTML hint text and wires the activate button. When the type is
 * "1" it hides the extra hints and opens the keyboard on the input. A tap on the button ignores
 * rapid repeats and checks that the code has 6 or 8 characters, then passes it to the hosting
 * ExchangeCenterActivity.
 */
package cn.telrilix.ui.exchange

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.telrilix.base.BaseFragment
import bindings.ExchangeBookBinding
import click.ClickGuard
import cn.telrilix.R
import com.blankj.utilcode.util.KeyboardUtils
import app.common.ToastUtils
/**
 * Fragment: ExchangeBookFragment
 */
class ExchangeBookFragment : BaseFragment<ExchangeBookBinding>() {
    /**
     * Read from the arguments on first access, so arguments must already be set; requireArguments
     * throws when there are none, and a missing key gives null.
     */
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
        fun newInstance(type: String, source: String): ExchangeBookFragment {
            val fragment = ExchangeBookFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, type)
            args.putString(ARG_PARAM2, source)
            fragment.arguments = args
            return fragment
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ExchangeBookBinding {
        return ExchangeBookBinding.inflate(layoutInflater)
    }

    @SuppressLint("AutoDispose")
    override fun bindViews() {
        binding.titleHint.text = Html.fromHtml("（若购买的是<font color='#F45D00'>书课</font>，请输入兑换码激活）",Html.FROM_HTML_MODE_LEGACY)
        // Only the exact string "1" takes this branch; null or any other value shows the hint
        // group.
        if (type=="1"){
            // post waits until the input view is attached and laid out, so the soft keyboard can
            // attach to it.
            binding.inputCode.post {
                focusInput()
            }
            binding.hintGroup.visibility = View.GONE
        } else {
            binding.hintGroup.visibility = View.VISIBLE
            binding.hintLabel.text = Html.fromHtml("<font color='#F45D00'>兑换码获取</font>：刮开书本封面二维码下方涂层",Html.FROM_HTML_MODE_LEGACY)
            binding.boxHint.text = Html.fromHtml("若购买的是<font color='#F45D00'>盒子套装</font>，请点击左上方开课卡，扫码激活",Html.FROM_HTML_MODE_LEGACY)
        }
        binding.activateButton.setOnClickListener {
            onActivateClick(it)
        }
    }

    //输入框获取焦点并弹出键盘
    private fun focusInput() {
        KeyboardUtils.showSoftInput(binding.inputCode)
    }

    /**
     * 激活兑换码
     */
    private fun onActivateClick(view: View) {
        if (ClickGuard.isFastClick()) return
        // Only the length is checked here, e.g. 6 or 8 characters pass while 7 shows the failure
        // toast; the content itself is not validated.
        if (binding.inputCode.text.toString().length != 6&&binding.inputCode.text.toString().length != 8){
            ToastUtils.show(getString(R.string.activate_fail_notice))
        }else{
            // Under any other host activity a code of valid length is dropped without feedback.
            if (requireActivity() is ExchangeCenterActivity){
                (requireActivity() as ExchangeCenterActivity).scanCode(binding.inputCode.text.toString())
            }
        }
    }


}
