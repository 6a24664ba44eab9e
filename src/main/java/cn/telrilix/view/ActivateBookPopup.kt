/*
 * A centered popup, as wide as the app, where the user enters a book activation code. Submitting
 * checks the code's length locally and then sends it to the server through activeBook. On success
 * it shows a toast, passes the returned ActivateEntity to cbSuccess and closes itself.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import app.binding.ActivateBookPopupBinding
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.ActivateEntity
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import cn.telrilix.api.ApiClient
import app.common.ToastUtils
/**
 * 激活图书弹框
 */
class ActivateBookPopup(context: Context,
                        var cbSuccess: (ActivateEntity) -> Unit
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.popup_activate_book

    override fun getMaxWidth(): Int {
        return XPopupUtils.getAppWidth(context)
    }

    @SuppressLint("AutoDispose")
    override fun onCreate() {
        super.onCreate()
        val binding = ActivateBookPopupBinding.bind(popupImplView)
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.submit.setOnClickListener {
            // Only codes of exactly 6 or 8 characters are sent. Any other length, including empty
            // input, shows the failure notice and makes no request.
            if (binding.code.text.toString().length != 6 && binding.code.text.toString().length != 8) {
                ToastUtils.showError(context.getString(R.string.activate_fail_notice))
                return@setOnClickListener
            }else{
                ApiClient.create(ServerApi::class.java).activeBook(binding.code.text.toString())
                    .compose(LifecycleTransformer(this))
                    .subscribe(ResultObserver(context, { entity ->
                        ToastUtils.showSuccess(context.getString(R.string.activate_success_msg))
                        // The caller receives the entity before the popup is dismissed.
                        cbSuccess(entity)
                        dismiss()
                    }, {

                    }))
            }

        }
    }
}
