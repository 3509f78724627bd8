/*
 * Subscribes with an error handler that logs under the given tags, and uses a no-op onNext when
 * none is given.
 */
package ir.dorravo.utils.common.rx

import ir.dorravo.internal.log.Mlog

fun <T> Relay<T>.justDo(
    vararg errorLogTags: String,
    onNext: ((T) -> Unit)? = null
) {
    subscribe(
        onError = { t: Throwable ->
            Mlog.error
                .withTag(*errorLogTags)
                .withError(t)
                .log()
        },
        onNext = onNext ?: {}
    )
}
