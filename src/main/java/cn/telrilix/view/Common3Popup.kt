/*
 * Shows a centered dialog with a title, an optional message and up to three buttons: close, cancel
 * and sure. A button is hidden when its text is empty, and close is hidden when showClose is
 * false. Each button sends a fixed code to the click callback and then dismisses the popup: close
 * sends 0, sure sends 1 and cancel sends 2.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import cn.telrilix.R
import com.lxj.xpopup.core.CenterPopupView
import app.binding.PopupCommon3Binding

@SuppressLint("ViewConstructor")
class Common3Popup(
    context: Context, var btnCancelTitle: String = "", var btnSureTitle: String = "", var title: String,
    var message: String,  var showClose: Boolean = true,
    var click: (Int) -> Unit,
) :
    CenterPopupView(context) {


    /**
     * Set in onCreate from popupImplView, so it is null until the popup's content has been
     * created.
     */
    private var binding: PopupCommon3Binding? = null
    var context1: Context? = context


    override fun onCreate() {
        super.onCreate()
        binding=PopupCommon3Binding.bind(popupImplView)
        binding?.title?.text = title
        // An empty message hides its view, so the title stands alone above the buttons.
        if (message.isEmpty()) {
            binding?.message?.visibility = GONE
        } else {
            binding?.message?.visibility = VISIBLE
            binding?.message?.text = message
        }
        if (btnCancelTitle.isEmpty()) {
            binding?.cancel?.visibility = GONE
        } else {
            binding?.cancel?.visibility = VISIBLE
            binding?.cancel?.text = btnCancelTitle
        }
        if (btnSureTitle.isEmpty()) {
            binding?.sure?.visibility = GONE
        } else {
            binding?.sure?.visibility = VISIBLE
            binding?.sure?.text = btnSureTitle
        }

       if(showClose){
           binding?.close?.visibility = VISIBLE
       }else{
           binding?.close?.visibility = GONE
       }

        // The code is sent to the callback before dismiss is called.
        binding?.close?.setOnClickListener {
            click.invoke(0)
            dismiss()
        }
        binding?.cancel?.setOnClickListener {
            click.invoke(2)
            dismiss()
        }
        binding?.sure?.setOnClickListener {
            click.invoke(1)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_common3
    }
}
