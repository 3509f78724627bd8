/*
 * Subscription helpers that keep a stream going and send its errors to a handler or to the log,
 * instead of letting them end the stream or go undelivered.
 */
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
    // With no tags, the log uses Metrix as its tag.
    val reportError: (Throwable) -> Unit = onError ?: { error ->
        Mlog.error(errorLogTags.firstOrNull() ?: "Metrix", error, "Tags" to errorLogTags.toList())
    }
    // After each error of the stream, doOnError reports it first, and then retry subscribes again
    // without limit.
    this.doOnError(reportError)
        .retry()
        .subscribe { value ->
            try {
                onNext(value)
            } catch (error: Throwable) {
                // The failure is caught here so that it does not end the subscription.
                reportError(error)
            }
        }
}

/** A Single of the function's result; a throw of the function is the Single's error. */
fun <T : Any> safeSingleFromCallable(function: () -> T): io.reactivex.Single<T> = io.reactivex.Single.fromCallable { function() }

/** Subscribes for good; an error is logged under the given tags, after doOnError runs. */
fun io.reactivex.Completable.justDo(vararg errorLogTags: String, doOnError: (() -> Any?)? = null) {
    // An error handler is given, so a failure is handled here and not by RxJava's global error
    // handler.
    subscribe({}, { error ->
        doOnError?.invoke()
        Mlog.error(errorLogTags.firstOrNull() ?: "Metrix", error, "Tags" to errorLogTags.toList())
    })
}

/** Subscribes for good and hands each value to doOnNext (keepDoing). */
fun <T : Any> Observable<T>.justDo(vararg errorLogTags: String, doOnNext: (T) -> Any?) {
    keepDoing(*errorLogTags) { doOnNext(it) }
}
