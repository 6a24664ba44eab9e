/*
 * Shows a bottom sheet with a title, a text field prefilled with the given text and a character
 * counter, and passes the edited text to the click callback when the bottom bar is tapped.
 * onCreate binds the layout named by getImplLayoutId, fills the views, sizes a bottom spacer from
 * the navigation bar inset and installs the listeners. TextLengthWatcher then keeps the counter in
 * step with every edit. The counter is built as HTML so the current length shows in a highlight
 * color, and its denominator is a fixed 200.
 */
package cn.telrilix.view

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.WindowInsets
import app.binding.PopupBottomTextBinding
import cn.telrilix.R
import com.lxj.xpopup.core.BottomPopupView

class TextPopup(context: Context, var title: String, var text: String, var hintText: String, var click: (text: String) -> Unit) :
    BottomPopupView(context) {

    var context1: Context? = context

    override fun onCreate() {
        super.onCreate()
        var _view = getPopupImplView()
        val binding = PopupBottomTextBinding.bind(_view)
        binding.tvTitle.text = title

        binding.etContent.setText(text)
        // Puts the cursor after the prefilled text before focusing, e.g. a 5-character text leaves
        // it at index 5.
        binding.etContent.setSelection(text.length)
        binding.etContent.requestFocus()
        binding.etContent.hint = hintText
        if (text.isNotEmpty()) {
            // For 12 characters this gives a highlighted 12 over a plain 200; only a length of
            // exactly 200 highlights the denominator too. Html.fromHtml with a flags argument
            // needs API 24 or later.
            val textNum = "<font color='#F5804E'>${text.length}</font>/${if (text.length == 200) "<font color='#F5804E'>${text.length}</font>" else "200"}"
            binding.tvNum.text = Html.fromHtml(textNum, 0)
        } else {
            binding.tvNum.text = "0/200"
        }

        // 底部占位高度跟随导航栏高度
        getPopupContentView().setOnApplyWindowInsetsListener { _, insets ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From API 30 the inset is read for the navigation bars alone; a missing or zero
                // inset leaves the spacer at its layout height.
                val systemBars = getPopupContentView().rootWindowInsets?.getInsets(WindowInsets.Type.navigationBars())
                if (systemBars != null && systemBars.bottom > 0) {
                    binding.bottom.layoutParams.height = systemBars.bottom
                    binding.bottom.requestLayout()
                }
            } else {
                // Below API 30 the combined system window bottom inset is used instead.
                if (insets.systemWindowInsetBottom > 0) {
                    binding.bottom.layoutParams.height = insets.systemWindowInsetBottom
                }
            }
            // Hands the insets back unchanged, so this listener only sizes the spacer and does not
            // consume them.
            insets
        }



        binding.ivClose.setOnClickListener { dismiss() }
        // The callback gets the field's text before the popup closes, even when that text is
        // empty.
        binding.llBottom.setOnClickListener { click(binding.etContent.text.toString());dismiss() }

        binding.etContent.addTextChangedListener(TextLengthWatcher(binding))
    }

    /**
     * Rebuilds the counter from the whole current text on each change rather than from start,
     * before and count, so typing, pasting and deleting all give the same result.
     */
    internal class TextLengthWatcher(private val binding: PopupBottomTextBinding) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            if (charSequence.toString().isNotEmpty()) {
                val textNum = "<font color='#F5804E'>${charSequence.toString().length}</font>/${if (charSequence.toString().length == 200) "<font color='#F5804E'>${charSequence.toString().length}</font>" else "200"}"
                binding.tvNum.text = Html.fromHtml(textNum, 0)
            } else {
                binding.tvNum.text = "0/200"
            }
        }

        override fun afterTextChanged(editable: Editable?) {}
    }


    /**
     * Tells the popup base class which layout to inflate; onCreate binds PopupBottomTextBinding to
     * that view, so the two must match.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_bottom_text
    }
}
