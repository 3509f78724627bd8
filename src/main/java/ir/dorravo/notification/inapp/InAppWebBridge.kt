/*
 * Receives JSON posts from an in-app message's web page and dispatches them by their "type".
 * rendering_complete builds the message view at the measured height, registers the presenter as a
 * lifecycle listener and shows it on the current activity. action_taken passes the action to the
 * controller and may close the message, while page_change records page impressions. send_event
 * forwards an analytics event by reflection, and send_response reports a status. Unknown types are
 * ignored, and a JSONException is printed and the post dropped.
 */
package ir.dorravo.notification.inapp

import android.webkit.JavascriptInterface
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.messaging.TrackInApp
import ir.dorravo.notification.view.InAppMessageView
import ir.dorravo.utils.common.Reflection
import ir.dorravo.utils.common.jsonToMap
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

internal class InAppWebBridge(private val host: InAppMessagePresenter) {
    /**
     * Called from the page's JavaScript on a WebView thread, not the main thread.
     */
    @JavascriptInterface
    @Throws(IOException::class)
    fun postMessage(message: String) {
        Mlog.debug(InAppMessagePresenter.TAG, "JavaScriptInterface:postMessage: $message")
        try {
            val eventJSON = JSONObject(message)
            val type: String = eventJSON.getString("type")
            when (type) {
                "rendering_complete" -> handleRenderingComplete(eventJSON)
                "action_taken" -> {
                    // Actions arriving after the view was dismissed are dropped.
                    if (host.view!!.isDismissed) return
                    handleActionTaken(eventJSON)
                }
                "page_change" -> handlePageChange(eventJSON)
                "resize" -> return
                "send_event" -> handleSendEvent(eventJSON)
                "send_response" -> handleSendResponse(eventJSON)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun handleRenderingComplete(eventJSON: JSONObject) {
        // Full-screen messages, or a failure reading pageMetaData, give -1; otherwise the height
        // comes from the page's metadata.
        val pageSize: Int = if (host.content.displayLocation !=
            Alignment.FULL_SCREEN
        ) {
            try {
                host.calculatePageHeight(host.activity, eventJSON.getJSONObject("pageMetaData"))
            } catch (e: JSONException) {
                -1
            }
        } else -1
        host.content.displayLocation = host.content.displayLocation!!
        host.content.pageHeight = pageSize
        // A background is drawn only when drag-to-dismiss is off.
        val hasBackground: Boolean = !host.content.dragToDismissEnabled
        host.measuredHeight = pageSize
        val messageView = InAppMessageView(host.context!!, hasBackground, host.content)
        synchronized(host.lock) {
            host.view = messageView
        }
        messageView.listener = host.PresenterListener()
        InAppMessagePresenter.prepare()
        val lifecycle = InAppMessageLifecycle_Provider.get()
        // Keyed by TAG plus messageId, so each message has one listener entry.
        InAppMessageLifecycle.stoppedListeners[InAppMessagePresenter.TAG + host.message.messageId] = host
        lifecycle.currentActivity?.let { host.available(it) }
    }

    @Throws(IOException::class, JSONException::class)
    fun handleActionTaken(messaging: JSONObject) {
        val data = messaging.getJSONObject("body")
        InAppMessagePresenter.prepare()
        // The body is parsed into InAppMessageAction; a present action goes to the controller,
        // which reports the Click, and closing dismisses the message.
        val action = MetrixMoshi_Provider.get().adapter(InAppMessageAction::class.java).fromJson(data.toString())
        if (action != null) {
            action.action?.let {
                InAppMessageControllerFactory_Provider.get().getManager().sendActionToListener(host.message, it)
            }
            host.isClosing = action.closing
            if (host.isClosing) {
                host.dismiss(null)
            }
        }
    }

    fun handlePageChange(eventJSON: JSONObject) {
        InAppMessagePresenter.prepare()
        val controller = InAppMessageControllerFactory_Provider.get().getManager()
        val message = host.message
        val pageId: String? = eventJSON.optString("pageId", null)
        val pageIndex: String? = eventJSON.optString("pageIndex", null)
        if (message.isPreview) return
        // Example: messageId "m1" with pageId "p2" gives "m1p2"; a missing pageId becomes
        // "m1null".
        val impressionId: String = message.messageId + pageId
        if (controller.pageImpressionIds.contains(impressionId)) {
            Mlog.trace("InAppMessageController", "Already sent page impression for id: $pageId")
            return
        }
        // Only records the id; no event is sent from this method.
        controller.pageImpressionIds.add(impressionId)
    }

    fun handleSendEvent(eventJSON: JSONObject) {
        val eventSlug: String = eventJSON["slug"] as String
        // attributes is expected as a JSON-encoded string and is parsed into a map.
        val eventAttributes = eventJSON.opt("attributes") as String?
        var eventAttributesMap: Map<String, String>? = null
        if (eventAttributes != null) {
            eventAttributesMap = jsonToMap(host.moshi.moshi, eventAttributes)
        }
        runCatching {
            // The analytics method is called by name, so any failure, such as the class being
            // absent, is logged and not thrown.
            Reflection.invokeStaticMethod("ir.dorravo.analytics.MetrixAnalytics", "newEvent", arrayOf(String::class.java, Map::class.java), arrayOf(eventSlug, eventAttributesMap))
        }.onFailure {
            Mlog.warn("FcmToken","Analytics send new event with reflection failed" ,it)
        }.onSuccess {
            Mlog.info("FcmToken","Analytics send new event with reflection done")
        }
    }

    fun handleSendResponse(postMessageEvent: JSONObject) {
        val responseId: String = postMessageEvent["id"] as String
        val responseAttributes = postMessageEvent.opt("attributes") as String?
        var responseAttributesMap: Map<String, String>? = null
        if (responseAttributes != null) {
            responseAttributesMap = jsonToMap(host.moshi.moshi, responseAttributes)
        }
        // Sends the page's response id and attributes as an InAppStatusReport.
        host.messageSender.courier.newMessage(
            TrackInApp("InAppStatusReport", responseId, responseAttributesMap),
            SendPriority.WHENEVER,
        )
    }
}
