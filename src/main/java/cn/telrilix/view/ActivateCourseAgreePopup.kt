/*
 * A centered confirmation popup, as wide as the app, that holds an ActivateEntity supplied by the
 * caller. The close icon dismisses it, and the submit button hands that same entity back through
 * cbSuccess.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import app.binding.PopupActivateCourseAgreeBinding
import cn.telrilix.R
import cn.telrilix.entity.ActivateEntity
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils

class ActivateCourseAgreePopup(context: Context,
                               var activateEntity: ActivateEntity,
                               var cbSuccess: (ActivateEntity) -> Unit
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.popup_activate_course_agree

    override fun getMaxWidth(): Int {
        return XPopupUtils.getAppWidth(context)
    }
    @SuppressLint("AutoDispose", "SuspiciousIndentation")
    override fun onCreate() {
        super.onCreate()
        val binding = PopupActivateCourseAgreeBinding.bind(popupImplView)

        binding.tvSubmit.setOnClickListener {
            // The popup does not dismiss itself here, so closing it after confirmation is left to
            // cbSuccess.
            cbSuccess(activateEntity)
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }
}
