package ir.dorravo.notification.utils.rx

import io.reactivex.Observable
import ir.dorravo.internal.log.Mlog

/**
 * Subscribes for good: an error thrown by onNext goes to onError (or, without one, to the log
 * under the given tags) and the subscription stays, and an error of the stream itself is
 * handed on the same way before the stream is subscribed again.
 */
fun <T : Any> Observable<T>.keepDoing(
    vararg errorLogTags: String,
    onError: ((Throwable) -> Unit)? = null,
    onNext: (T) -> Unit
) {
    val reportError: (Throwable) -> Unit = onError ?: { error ->
        Mlog.error(errorLogTags.firstOrNull() ?: "Metrix", error, "Tags" to errorLogTags.toList())
    }
    this.doOnError(reportError)
        .retry()
        .subscribe { value ->
            try {
                onNext(value)
            } catch (error: Throwable) {
                reportError(error)
            }
        }
}
