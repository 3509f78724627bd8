/*
 * Two ways to enqueue a Retrofit call asynchronously. callBy splits the outcome across
 * caller-given handlers and turns a non-2xx status into NetworkFailureResponseException. justCall
 * sends every failure to Mlog under the given tags and calls its handler only with a non-null
 * successful body.
 */
package ir.dorravo.utils.common

import ir.dorravo.internal.log.Mlog
import ir.dorravo.network.NetworkFailureResponseException
import java.util.Objects
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Enqueues the call and passes a non null body to [onResponse],
 * an empty successful response to [onNoContentResponse] and any failure to [onFailure].
 */
internal fun <T> Call<T>.callBy(
    onResponse: (T) -> Unit,
    onNoContentResponse: (() -> Unit)? = null,
    onFailure: (Throwable) -> Unit,
) {
    enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            onFailure(t)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            // isSuccessful covers 2xx codes. Any other code, such as 404, becomes a
            // NetworkFailureResponseException carrying the request's text and that code.
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    onResponse(body)
                } else {
                    // A successful response without a body, such as a 204, is dropped silently
                    // when onNoContentResponse is null.
                    onNoContentResponse?.invoke()
                }
            } else {
                onFailure(
                    NetworkFailureResponseException(
                        Objects.requireNonNull<String>(call.request().toString()),
                        response.code()
                    )
                )
            }
        }
    })
}

private val onResponseStub: (Any) -> Unit = {}
private val onFailureStub: (Throwable) -> Unit = {}

internal fun <T : Any> Call<T>.justCall(
    errorLogTags: Array<String>,
    onResponse: (T) -> Unit = onResponseStub,
) {
    enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            // Transport failures are logged and are not passed to any caller handler.
            Mlog.error.withTag(*errorLogTags).withError(t).log()
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                // A null body skips onResponse, and nothing is logged.
                response.body()?.let(onResponse)
            } else {
                Mlog.error.withTag(*errorLogTags).withError(
                    NetworkFailureResponseException(
                        Objects.requireNonNull<String>(call.request().toString()),
                        response.code()
                    )
                ).log()
            }
        }
    })
}
