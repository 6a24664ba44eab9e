package cn.telrilix.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Asks the check PayHelper.getPayCheck gives for a pay type; paying goes on after "确定". */
object PayCheckHelper {
    fun showPayCheck(activity: Activity, payCheck: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(activity).setMessage(payCheck)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> onConfirm() }
            .show()
    }
}
