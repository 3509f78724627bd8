/*
 * Runs callbacks after a one-way completion: callbacks registered earlier subscribe to the relay,
 * and later ones run immediately.
 */
package ir.dorravo.utils.common

import ir.dorravo.utils.common.rx.PublishRelay
import ir.dorravo.utils.common.rx.justDo

internal class LifecycleState {

    private val relay = PublishRelay<Boolean>()

    private var isCompleted = false

    fun complete() {
        // Only the first call sends a value to the relay, and repeated calls do nothing more.
        if (!isCompleted)
            relay.accept(true)
        isCompleted = true
    }

    fun isCompleted() = isCompleted
    fun wait(todo: () -> Unit) {
        if (isCompleted) {
            todo()
        } else {
            relay.justDo {
                todo()
            }
        }
    }
}
