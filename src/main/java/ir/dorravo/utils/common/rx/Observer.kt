/*
 * Receives elements from a Relay and drops any that fail a filter. With a debouncer, it stores the
 * element and schedules a DebounceTask on the CPU executor, and the callback later delivers
 * whatever element is stored then. Without one, it delivers only every bulkCount-th element to the
 * Executor's onNext. Errors and subscription go straight to the Executor.
 */
package ir.dorravo.utils.common.rx

import ir.dorravo.internal.cpuExecutor
import ir.dorravo.utils.DebounceTask
import ir.dorravo.utils.Debouncer
import ir.dorravo.utils.common.IdGenerator

class Observer<T> constructor(
    private val on: Executor<T>,
    private val filters: List<Filter<T>> = listOf(),
    private val debouncer: Debouncer? = null,
    private val bulkCount: Int = 1
) {
    private var count = 0
    private var currentElement: T? = null

    private fun shouldCall(value: T): Boolean {
        filters?.apply {
            if (isEmpty()) return true
            forEach { filter ->
                if (!filter.checker(value)) return false
            }
        }
        return true
    }

    private val debouncerCallback: () -> Unit = {
        currentElement?.run(on.onNext)
    }

    fun onError(e: Throwable) {
        on.onError(e)
    }

    fun onNext(element: T) {
        if (shouldCall(element)) {
            debouncer?.run {
                // Each element overwrites the stored one and gives the debouncer a fresh id before
                // a new task is scheduled.
                currentElement = element
                callback = debouncerCallback
                id = IdGenerator.generateId()
                cpuExecutor(interval, DebounceTask(this, id))
            }
                ?: run {
                    // With bulkCount 3, the first two elements only raise count, and the third is
                    // delivered and resets it to zero.
                    count++
                    if (bulkCount == count) {
                        count = 0
                        on.onNext(element)
                    }
                }
        }
    }

    fun onSubscribe() {
        on.onSubscribe?.invoke()
    }
}
