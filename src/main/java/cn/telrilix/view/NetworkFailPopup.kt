/*
 * Shows a full-screen popup for lost connectivity with one retry button. When the network is back,
 * the button closes the popup and runs the caller's click callback; otherwise the popup stays open
 * and shows a no-network toast.
 */
package cn.telrilix.view

import android.content.Context
import app.binding.PopupNetworkFailBinding
import cn.telrilix.R
import com.lxj.xpopup.impl.FullScreenPopupView
import com.zy.base_view.base.BaseApp
import app.common.NetworkUtils2
import app.common.ToastUtils
class NetworkFailPopup(context: Context, var click: () -> Unit) : FullScreenPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        PopupNetworkFailBinding.bind(popupImplView).apply {
            tvFun.setOnClickListener {
                // The network is checked again on every tap, so the callback runs only once
                // connectivity has returned.
                if (NetworkUtils2.isNetworkConnected()) {
                    dismiss()
                    click()
                } else {
                    ToastUtils.show(BaseApp.instance.getString(R.string.no_network))
                }
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_network_fail
    }
}
