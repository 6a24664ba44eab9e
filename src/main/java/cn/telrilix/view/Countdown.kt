/*
 * Turns interval tick a into remaining seconds 60 - a; tick 0 gives 60, and tick 60 gives 0.
 */
package cn.telrilix.view

import io.reactivex.rxjava3.functions.Function

internal object Countdown :
    Function<Any, Long> {
    /** 从60递减到0的倒计时秒数 */
    fun countdown(a: Long): Long = 60 - a

    override fun apply(t: Any): Long {
        return countdown((t as Number).toLong())
    }


}
