/*
 * Holds the callbacks an Observer forwards subscription, elements and errors to.
 */
package ir.dorravo.utils.common.rx

data class Executor<T>(
    val onSubscribe: (() -> Unit)? = null,
    val onNext: (T) -> Unit,
    val onError: (Throwable) -> Unit
)
