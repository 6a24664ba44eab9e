/*
 * Forwards each received string to AppUtils.log.
 */
package cn.telrilix.ui.course

import cn.telrilix.utils.AppUtils

object LogLambda : (String) -> Unit {
    private fun log(it: String) {
        AppUtils.log(it)
    }

    override fun invoke(p1: String) {
        log(p1)
    }
}
