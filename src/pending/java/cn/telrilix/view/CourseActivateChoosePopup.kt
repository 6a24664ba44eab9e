/*
 * Shows a centered popup with three buttons that report 0, 1 or 2 through the click callback
 * passed to the constructor. getImplLayoutId names the layout that onCreate binds before it wires
 * the listeners. So the callback can only fire after onCreate has run.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import cn.telrilix.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import eb.PopupCourseActivateChooseBinding

@SuppressLint("ViewConstructor")
class CourseActivateChoosePopup(
    context: Context,
    var click: (Int) -> Unit,
) :
    CenterPopupView(context) {
    /**
     * Lets the popup reach the app's full width, as XPopupUtils reports it.
     */
    override fun getMaxWidth(): Int {
        val width: Int = XPopupUtils.getAppWidth(context)
        StringBuilder()
            .append("getMaxWidth: ")
            .append(width)
        return XPopupUtils.getAppWidth(context)
    }

    @SuppressLint("AutoDispose", "CheckResult", "SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // The binding reads popupImplView, the view built from getImplLayoutId's layout, so the
        // binding class and that layout must have the same ids.
        val binding = PopupCourseActivateChooseBinding.bind(popupImplView)
        // choice0 and choice1 report 0 and 1 but leave the popup open, so closing it is up to the
        // caller.
        binding.choice0.setOnClickListener {
            click.invoke(0)
        }
        binding.choice1.setOnClickListener {
            click.invoke(1)
        }
        // choice2 dismisses first, then reports 2.
        binding.choice2.setOnClickListener{
            dismiss()
            click.invoke(2)
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_course_activate_choose
    }
}
