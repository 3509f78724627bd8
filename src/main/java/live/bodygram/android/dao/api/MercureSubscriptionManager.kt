/*
 * Keeps one server-sent-event stream to a Mercure hub open for a topic and passes each message's
 * data to a MercureMessagesListener. subscribeTopic builds the request from the last event id
 * stored in DataRepository, closes any earlier stream and opens a new one. Each received event id
 * is kept in memory and also saved, so later subscriptions and retries resume after it. disconnect
 * sets a shared flag that the retry callbacks check before they close the stream instead of
 * reconnecting.
 */
package live.bodygram.android.dao.api

import android.util.Log
import live.bodygram.android.dao.DataRepository
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.EventSource
import unnamed.EventSourceListener
import unnamed.OkSse

class MercureSubscriptionManager(
        val dataRepository: DataRepository,
        private val okHttpClient: OkHttpClient
) {

    /**
     * Set by disconnect() and cleared at the start of every subscribeTopic call; the three retry
     * callbacks read it to decide whether to keep the stream alive.
     */
    var isMercureDisconnect = false

    /**
     * Resume point: it is loaded from DataRepository on subscribe and replaced by onMessage, so
     * the request built in onPreRetry continues after the newest event.
     */
    private var lastEventId: String? = null

    /** The hub's address is a setting; the default is the host that the app was built for. */
    private val hubUrl = System.getProperty("bodygram.mercure.url", "https://mercure.bodygram.live/.well-known/")
    /**
     * Built once from the given client and reused for every subscription.
     */
    private var oksse = OkSse(okHttpClient)

    /**
     * The one stream this manager holds; subscribeTopic replaces it and disconnect clears it, so
     * at most one is referenced at a time.
     */
    private var activeSse: EventSource? = null

    fun disconnect() {
        Log.v("mercure_r_disconnect","Disconnecting SSE")
        isMercureDisconnect = true
        activeSse?.close()
        activeSse = null
    }

    fun subscribeTopic(topic: String, listener: MercureMessagesListener) {
        isMercureDisconnect = false
        lastEventId = dataRepository.getMercureLastEventId()
        // With topic "abc" and no stored id the URL is hubUrl + "mercure?topic=abc"; with stored
        // id "42" it becomes hubUrl + "mercure?topic=abc&Last-Event-ID=42".
        val subscriptionUrl =
                "${hubUrl}mercure?topic=$topic".plus(
                        if (lastEventId.isNullOrEmpty()) ""
                        else "&Last-Event-ID=".plus(lastEventId)
                )

        val request = Request.Builder().url(subscriptionUrl).addHeader("Accept","text/event-stream").build()


        // The old stream is closed before the new one opens, so a repeated subscribe does not
        // leave two streams delivering messages.
        activeSse?.close()

        val eventSourceList = oksse.newEventSource(request = request, listener = object : EventSourceListener {
            override fun onClosed(eventSource: EventSource?) {
                Log.v("mercure_r_onClosed", eventSource.toString())
            }

            override fun onComment(eventSource: EventSource?, comment: String?) {
                Log.v("mercure_r_onComment", comment.toString())
            }

            override fun onMessage(
                    eventSource: EventSource?,
                    id: String?,
                    type: String?,
                    data: String?
            ) {
                Log.v("mercure_r_onMessage", "id:$id - $data")
                // The id is recorded before the data is forwarded; a message without an id leaves
                // the resume point unchanged, and a message without data is not forwarded.
                id?.let {
                    lastEventId = it
                    dataRepository.saveMercureLastEventId(it)
                }
                data?.let {
                    listener.onMessageReceive(it)
                }
            }

            override fun onOpen(eventSource: EventSource?, response: Response?) {
                Log.v(
                        "mercure_r_onOpen",
                        eventSource.hashCode().toString().plus(" - ").plus(response)
                )
            }

            override fun onPreRetry(eventSource: EventSource?, originalRequest: Request): Request {

                // After disconnect() the stream is closed and the original request is returned
                // instead of a reconnect.
                if (isMercureDisconnect){
                    eventSource?.close()
                    return originalRequest
                }
                // Reconnect from the last received event, if any
                val lastRequest = Request.Builder()
                    .url(
                        "${hubUrl}mercure?topic=$topic".plus(
                            if (lastEventId.isNullOrEmpty()) ""
                            else "&Last-Event-ID=".plus(lastEventId)
                        )
                    )
                    .addHeader("Accept", "text/event-stream")
                    .build()
                return lastRequest
            }

            // Returns false and closes the stream only after disconnect(); otherwise it returns
            // true.
            override fun onRetryError(eventSource: EventSource?,  throwable: Throwable?, response: Response?): Boolean {
                if (isMercureDisconnect){
                    eventSource?.close()

                    return false
                }else
                    return true
            }

            // Uses the same rule as onRetryError: it returns false and closes the stream once
            // disconnect() has run, and true otherwise.
            override fun onRetryTime(eventSource: EventSource?, milliseconds: Long): Boolean {
                if (isMercureDisconnect){
                    eventSource?.close()
                    return false
                }else
                    return true
            }
        })

        activeSse = eventSourceList

    }
}
