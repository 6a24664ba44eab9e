/*
 * Shows a centered dialog for editing a server address and choosing one of three environment
 * types, prefilled from the constructor values. Confirm reads both inputs and passes them to
 * onConfirm before closing; cancel closes without calling it.
 */
package cn.telrilix.view

import android.content.Context
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import cn.telrilix.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * 服务器配置弹窗
 */
class ServerConfigPopup(
    context: Context,
    private val currentUrl: String,
    private val currentWxType: Int, // 当前环境类型：0=正式版，1=体验版，2=开发版
    private val onConfirm: (String, Int) -> Unit // 回调：服务器地址，环境类型
) : CenterPopupView(context) {
    
    override fun getImplLayoutId(): Int {
        return R.layout.popup_server_config
    }
    
    override fun onCreate() {
        super.onCreate()
        
        val etUrl = findViewById<EditText>(R.id.et_url)
        val rgType = findViewById<RadioGroup>(R.id.rg_type)
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)
        
        // 设置默认值
        etUrl.setText(currentUrl)
        
        // 根据当前环境设置选中项
        when (currentWxType) {
            0 -> rgType.check(R.id.rb_release)
            1 -> rgType.check(R.id.rb_test)
            2 -> rgType.check(R.id.rb_preview)
            else -> rgType.check(R.id.rb_release)
        }
        
        // 取消按钮
        tvCancel.setOnClickListener {
            dismiss()
        }
        
        // 确认按钮
        tvConfirm.setOnClickListener {
            // The address is passed exactly as typed, without trimming or checking.
            val url = etUrl.text.toString()
            // Maps the checked button back to the same 0 to 2 codes; with no button checked, the
            // result is 0.
            val wxType = when (rgType.checkedRadioButtonId) {
                R.id.rb_release -> 0
                R.id.rb_test -> 1
                R.id.rb_preview -> 2
                else -> 0
            }
            
            onConfirm(url, wxType)
            dismiss()
        }
    }
}
