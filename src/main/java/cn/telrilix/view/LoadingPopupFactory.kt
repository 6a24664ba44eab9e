/*
 * Builds a new loading popup on each call, shown in view mode with no shadow, that neither
 * auto-dismisses nor closes on outside touches.
 */
package cn.telrilix.view

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.zy.base_view.network.LoadingPopup

/**
 * 创建 loading 弹窗的工厂 lambda：() -> BasePopupView
 */
class LoadingPopupFactory(private val context: Context) : () -> BasePopupView {
    override fun invoke(): BasePopupView =
        XPopup.Builder(context)
            .isViewMode(true)
            .hasShadowBg(false)
            .autoDismiss(false)
            .dismissOnTouchOutside(false)
            .asCustom(LoadingPopup(context))
}
