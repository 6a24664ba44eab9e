/*
 * Declares mapFuture, which hands g_2.b a dispatcher wrapping executor and a block applying
 * transformation to the receiver's a().
 */
package work.future

import com.google.common.util.concurrent.t1_2
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher
import o.a_2
import t3.a
import t3.g_2

fun <I, O> t1_2<I>.mapFuture(transformation: a_2<I, O>, executor: Executor): t1_2<O> =
    g_2.b(executor.asCoroutineDispatcher(), false) { transformation.apply(this@mapFuture.a()) }
