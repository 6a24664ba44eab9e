package cn.telrilix.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Shows the notice PayHelper.getPayNotice (or the check PayHelper.getPayCheck) gives before paying;
 * paying goes on after "确定".
 */
object PayNoticeHelper {
    fun show(activity: Activity, notice: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(activity).setMessage(notice)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> onConfirm() }
            .show()
    }
}
