package ir.dorravo.notification.inapp

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.webkit.WebView
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.messages.downstream.InAppMessage
import ir.dorravo.notification.messaging.MessageCourierHolder
import ir.dorravo.notification.messaging.MessageSender_Provider
import ir.dorravo.notification.view.InAppMessageView
import org.json.JSONObject

/**
 * One in-app message from its page's loading to its dismissal. The page loads in a WebView with
 * InAppWebBridge; when the page says it has rendered, the bridge makes the message's view and
 * registers this presenter with the lifecycle, which hands it each activity that comes to the
 * front (available) and each that leaves (stopped), so the message stays over the current screen.
 */
class InAppMessagePresenter internal constructor(
    @JvmField internal val message: InAppMessage,
    @JvmField val activity: Activity,
    @JvmField internal val content: InAppMessageContent,
) : InAppLifecycleListener() {

    companion object {
        const val TAG = "InAppMessageView"

        /** The name under which the message's page calls postMessage. */
        const val JAVASCRIPT_INTERFACE_NAME = "MetrixInAppBridge"

        /** The presenter of the message being shown; a preview waits for it to complete. */
        @JvmField
        var currentView: InAppMessagePresenter? = null

        /** Fails, as the displayer does, when the notification component is missing. */
        @JvmStatic
        fun prepare() {
            InAppMessageDisplayer.getNotificationComponent()
        }
    }

    val lock = Any()
    var view: InAppMessageView? = null
    val context: Context? = activity
    var measuredHeight = 0
    var isClosing = false
    val moshi: MetrixMoshi = MetrixMoshi_Provider.get()
    val messageSender: MessageCourierHolder = MessageSender_Provider.get()
    var webView: WebView? = null
    private var fullWidth = false
    private var completionCallback: InAppCompletionCallback? = null

    fun setCompletionCallback(callback: InAppCompletionCallback) {
        completionCallback = callback
    }

    /** Loads the message's page; it is shown once the page reports that it has rendered. */
    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(activity: Activity, url: String?, fullWidth: Boolean) {
        this.fullWidth = fullWidth
        val webView = WebView(activity)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.addJavascriptInterface(InAppWebBridge(this), JAVASCRIPT_INTERFACE_NAME)
        this.webView = webView
        webView.loadUrl(url ?: return)
    }

    /** The page's height (CSS pixels in its metadata) in the screen's pixels, at most the window's. */
    fun calculatePageHeight(activity: Activity, pageMetaData: JSONObject): Int {
        val metrics = activity.resources.displayMetrics
        return minOf((pageMetaData.getInt("height") * metrics.density).toInt(), metrics.heightPixels)
    }

    override fun available(activity: Activity) {
        activity.runOnUiThread {
            val view = view ?: return@runOnUiThread
            view.show(activity, webView ?: return@runOnUiThread, fullWidth)
        }
    }

    override fun stopped(activity: Activity) {
        activity.runOnUiThread { view?.detach() }
    }

    /** Takes the message away; the callback, when given, runs once it is gone. */
    fun dismiss(callback: InAppCompletionCallback?) {
        callback?.let { completionCallback = it }
        activity.runOnUiThread { view?.dismiss() }
    }

    /** Hears the view: a first display is the message's impression, a dismissal frees the queue. */
    inner class PresenterListener : InAppMessageView.Listener {
        override fun onShown() {
            InAppMessageControllerFactory_Provider.get().getManager().onMessageShown(message)
        }

        override fun onDismissed() {
            InAppMessageLifecycle.stoppedListeners.remove(TAG + message.messageId)
            webView?.destroy()
            if (currentView === this@InAppMessagePresenter) currentView = null
            InAppMessageControllerFactory_Provider.get().getManager().onMessageDismissed(message)
            completionCallback?.onComplete()
        }
    }
}
