/*
 * Partial-shadow popup with one clDown area, which runs the caller's click callback and then
 * closes the popup.
 */
package cn.telrilix.view

import android.content.Context
import app.binding.PopupRightFunBinding
import cn.telrilix.R
import com.lxj.xpopup.impl.PartShadowPopupView

class RightFunPopup(context: Context, var click: () -> Unit) : PartShadowPopupView(context) {
    var context1: Context? = context
    private var binding: PopupRightFunBinding? = null

    override fun onCreate() {
        super.onCreate()
        // binding stays null until onCreate runs, which is why the accesses below use safe calls.
        binding = PopupRightFunBinding.bind(this.popupImplView)
        binding?.clDown?.setOnClickListener {
            click.invoke()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_right_fun
    }
}
