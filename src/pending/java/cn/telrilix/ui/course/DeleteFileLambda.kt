/*
 * Deletes the file and calls AppUtils.clearAll only when the first argument is 1. The string
 * argument is not used.
 */
package cn.telrilix.ui.course

import cn.telrilix.utils.AppUtils
import java.io.File

class DeleteFileLambda(private val file: File) : (Int, String) -> Unit {
    private fun onDeleteConfirmed(flag: Int, cosKey: String) {
        if (flag == 1) {
            file.delete()
            AppUtils.clearAll()
        }
    }

    override fun invoke(p1: Int, p2: String) {
        onDeleteConfirmed(p1, p2)
    }
}
