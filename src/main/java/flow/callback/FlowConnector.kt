/*
 * Runs one coroutine per consumer that collects a flow on a dispatcher wrapping the given executor
 * and passes each value to the consumer. The jobs are kept in a map keyed by consumer and guarded
 * by a lock; disconnect cancels the job and forgets it.
 */
package flow.callback

import androidx.core.util.Consumer as e_2
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class FlowConnector {
    private val lock = ReentrantLock()
    private val jobs = mutableMapOf<e_2<*>, Job>()

    fun <T> connect(executor: Executor, consumer: e_2<T>, flow: Flow<T>) {
        lock.withLock {
            // A consumer that is already connected keeps its first job, so a second connect, even
            // with another flow, is ignored until disconnect.
            if (jobs[consumer] == null) {
                jobs[consumer] = CoroutineScope(executor.asCoroutineDispatcher())
                    .launch { flow.collect { consumer.accept(it) } }
            }
        }
    }

    fun disconnect(consumer: e_2<*>) {
        lock.withLock {
            jobs[consumer]?.cancel()
            jobs.remove(consumer)
        }
    }
}
