/*
 * Each new element writes a fresh id into the Debouncer, and the delayed DebounceTask created with
 * that id compares ids when it fires.
 */
package ir.dorravo.utils

import ir.dorravo.utils.common.Time

/**
 * Holds a debounced observer's state: each element gets a new id, and only the task that carries
 * the latest id runs the callback once the interval has passed.
 */
class Debouncer(val interval: Time) {
    var callback: (() -> Unit)? = null
    var id: String = ""
}

class DebounceTask(private val debouncer: Debouncer, private val id: String) : () -> Unit {
    override fun invoke() {
        // A task whose id has since been overwritten does nothing, so only the last one scheduled
        // calls back.
        if (debouncer.id == id) debouncer.callback?.invoke()
    }
}
