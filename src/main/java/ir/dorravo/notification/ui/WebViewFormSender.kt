package ir.dorravo.notification.ui

import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.notification.messaging.TrackNotification

import com.squareup.moshi.Types

/**
 * Parses the form data submitted from the WebView, sends it as a tracked
 * notification message and then closes the activity.
 */
internal class WebViewFormSender(private val activity: WebViewActivity, private val json: String) :
    () -> Unit {
    override fun invoke() {
        try {
            activity.apply {
                val formType = Types.newParameterizedType(
                    Map::class.java, String::class.java, String::class.java
                )
                // The adapter is built for a map of strings to strings; malformed JSON throws and
                // is only logged, leaving the activity open.
                @Suppress("UNCHECKED_CAST")
                val data = moshi.moshi.adapter<Map<*, *>>(formType).fromJson(json) as Map<String, String>?
                // Without a track id no message is queued, yet the activity still closes.
                trackId?.let {
                    messageSender.courier.newMessage(
                        TrackNotification("UserInputData", it, data),
                        SendPriority.WHENEVER
                    )
                }
                // Finishing is posted to the UI thread, so this may run on another thread.
                runOnUiThread { finish() }
            }
        } catch (e: Exception) {
            Mlog.error("Notification", "Error in sending WebView form message", e)
        }
    }
}
