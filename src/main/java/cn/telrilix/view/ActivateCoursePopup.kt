/*
 * A centered popup, as wide as the app, for entering a course activation code; it follows the same
 * flow as the book activation popup but calls activeCourse. A code that passes the local length
 * check is posted to the server. On success the returned ActivateEntity goes to cbSuccess before
 * the popup dismisses itself.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import app.binding.PopupActivateCourseBinding
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.ActivateEntity
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import cn.telrilix.api.ApiClient
import app.common.ToastUtils
class ActivateCoursePopup(context: Context,  var cbSuccess: (ActivateEntity) -> Unit
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.popup_activate_course

    override fun getMaxWidth(): Int {
        return XPopupUtils.getAppWidth(context)
    }
    @SuppressLint("AutoDispose")
    override fun onCreate() {
        super.onCreate()
        val binding = PopupActivateCourseBinding.bind(popupImplView)
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.tvSubmit.setOnClickListener {
            // Any length other than 6 or 8, empty input included, stops here with the failure
            // notice and sends no request.
            if (binding.etCode.text.toString().length != 6 && binding.etCode.text.toString().length != 8) {
                ToastUtils.showError(context.getString(R.string.activate_fail_notice))
                return@setOnClickListener
            }else{
                ApiClient.create(ServerApi::class.java).activeCourse(binding.etCode.text.toString())
                    .compose(LifecycleTransformer(this))
                    .subscribe(ResultObserver(context, { entity ->
                        cbSuccess(entity)
                        dismiss()
                    }, {

                    }))

            }
        }
    }

}
