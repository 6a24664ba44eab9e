/*
 * Shows a centered popup with a title chosen by the caller and reports taps through the click
 * callback: 1 for the title and 2 for choice2. As in the first popup, onCreate binds the layout
 * named by getImplLayoutId, then sets the title text and the listeners. The title property is read
 * only in onCreate, where its text is copied into titleText.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import cn.telrilix.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import eb.PopupCourseActivateChoose2Binding

@SuppressLint("ViewConstructor")
class CourseActivateChoosePopup2(
    context: Context,var title:String,
    var click: (Int) -> Unit,
) :
    CenterPopupView(context) {
    /**
     * Returns the app's full width from XPopupUtils as the popup's maximum width.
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
        val binding = PopupCourseActivateChoose2Binding.bind(popupImplView)
        binding.titleText.text=title
        // Tapping the title reports 1 and keeps the popup open.
        binding.titleText.setOnClickListener {
            click.invoke(1)
        }
        // choice2 reports 2 before dismissing, the reverse order of CourseActivateChoosePopup.
        binding.choice2.setOnClickListener{
            click.invoke(2)
            dismiss()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_course_activate_choose2
    }
}
