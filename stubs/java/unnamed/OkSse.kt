/*
 * Stand-in for the server-sent-events client that MercureSubscriptionManager was written against,
 * which no registry here serves. It has only the members that the app calls and hands the real
 * work to OkHttp's own SSE support (okhttp-sse), adding the reconnect loop that the listener's
 * retry callbacks steer.
 */
package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.sse.EventSources

/** One live stream; close() ends it and stops every reconnect. */
interface EventSource {
    fun close()
}

interface EventSourceListener {
    fun onOpen(eventSource: EventSource?, response: Response?)
    fun onMessage(eventSource: EventSource?, id: String?, type: String?, data: String?)
    fun onComment(eventSource: EventSource?, comment: String?)
    /** Asked before each reconnect; false gives the stream up. */
    fun onRetryTime(eventSource: EventSource?, milliseconds: Long): Boolean
    /** Asked when the stream fails; false gives the stream up. */
    fun onRetryError(eventSource: EventSource?, throwable: Throwable?, response: Response?): Boolean
    /** The request that the next reconnect sends. */
    fun onPreRetry(eventSource: EventSource?, originalRequest: Request): Request
    fun onClosed(eventSource: EventSource?)
}

class OkSse(private val client: OkHttpClient) {

    fun newEventSource(request: Request, listener: EventSourceListener): EventSource =
        ReconnectingEventSource(client, request, listener).also { it.connect() }

    private class ReconnectingEventSource(
        client: OkHttpClient,
        private var request: Request,
        private val listener: EventSourceListener
    ) : EventSource {
        // Streams stay open indefinitely, so the client's read timeout must not cut them.
        private val factory = EventSources.createFactory(client.newBuilder().readTimeout(0, TimeUnit.MILLISECONDS).build())
        private val scheduler = Executors.newSingleThreadScheduledExecutor { Thread(it, "sse-retry").apply { isDaemon = true } }
        private var current: okhttp3.sse.EventSource? = null
        @Volatile private var closed = false

        fun connect() {
            current = factory.newEventSource(request, object : okhttp3.sse.EventSourceListener() {
                override fun onOpen(eventSource: okhttp3.sse.EventSource, response: Response) =
                    listener.onOpen(this@ReconnectingEventSource, response)

                override fun onEvent(eventSource: okhttp3.sse.EventSource, id: String?, type: String?, data: String) =
                    listener.onMessage(this@ReconnectingEventSource, id, type, data)

                // The server ended the stream: reconnect as after a failure, unless closed here.
                override fun onClosed(eventSource: okhttp3.sse.EventSource) = retry(null, null)

                override fun onFailure(eventSource: okhttp3.sse.EventSource, t: Throwable?, response: Response?) = retry(t, response)
            })
        }

        private fun retry(throwable: Throwable?, response: Response?) {
            if (closed || !listener.onRetryError(this, throwable, response)) return
            if (closed || !listener.onRetryTime(this, RETRY_MILLISECONDS)) return
            scheduler.schedule({
                if (!closed) {
                    request = listener.onPreRetry(this, request)
                    // The listener may have closed the stream while asked.
                    if (!closed) connect()
                }
            }, RETRY_MILLISECONDS, TimeUnit.MILLISECONDS)
        }

        override fun close() {
            if (closed) return
            closed = true
            current?.cancel()
            scheduler.shutdownNow()
            listener.onClosed(this)
        }
    }

    private companion object {
        const val RETRY_MILLISECONDS = 3000L
    }
}
