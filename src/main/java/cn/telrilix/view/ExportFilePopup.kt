/*
 * Shows a centred popup after an export finishes, with "导出成功" as the message and "立即查看" on tv1.
 * Tapping tv1 calls cbSuccess with an empty string and then closes the popup.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import app.binding.PopupExportFileBinding
import cn.telrilix.R
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class ExportFilePopup(context: Context, var cbSuccess: (type: String) -> Unit) : CenterPopupView(context) {
    
    override fun getImplLayoutId(): Int {
        return R.layout.popup_export_file
    }

    @SuppressLint("AutoDispose","SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val binding = PopupExportFileBinding.bind(popupImplView)

        binding.apply {
            tv.text = "导出成功"
            tv1.text = "立即查看"
        }

        binding.tv1.setOnClickListener {
            cbSuccess("")
            dismiss()
        }

    }
    override fun onDestroy() {
        super.onDestroy()
    }

}
