/*
 * Listener interfaces for the analytics API, the session of this run, and two helpers for web
 * pages. AnalyticsSession draws a new id and advances a stored counter when it is first created
 * for a core, and of() keeps returning it for that same core instance.
 */
package ir.dorravo.analytics

import android.webkit.WebView
import ir.dorravo.di.CoreComponent
import ir.dorravo.utils.common.IdGenerator
import org.json.JSONObject

/** Told the user's id once the SDK's server has given it. */
fun interface UserIdListener {
    fun onUserIdReceived(userId: String)
}

/** Told the id of the app's session. */
fun interface SessionIdListener {
    fun onSessionIdChanged(sessionId: String)
}

/** Told how many sessions the app has had, this one counted. */
fun interface SessionNumberListener {
    fun onSessionNumberChanged(sessionNumber: Int)
}

/**
 * The session of this run of the app: a new id, and the number of sessions so far, kept in the
 * SDK's storage.
 */
internal class AnalyticsSession private constructor(core: CoreComponent) {
    val sessionId: String = IdGenerator.generateId(16)
    val sessionNumber: Int

    init {
        // The counter starts at 0, so the first session ever is number 1 and each new session
        // stores the next number.
        val counter = core.metrixStorage().storedInt("analytics_session_number", 0)
        sessionNumber = counter.get() + 1
        counter.set(sessionNumber)
    }

    companion object {
        /**
         * Remembers the core it was made for; only a different core instance, compared by
         * identity, creates a new session and advances the stored count again.
         */
        private var session: Pair<CoreComponent, AnalyticsSession>? = null

        /** One session per start of the SDK. */
        fun of(core: CoreComponent): AnalyticsSession =
            session?.takeIf { it.first === core }?.second ?: AnalyticsSession(core).also { session = core to it }
    }
}

/** Calls the page's function of that name with the user's id. */
internal fun callUserIdCallback(callbackName: String, userId: String, webView: WebView?) {
    // JSONObject.quote turns the id into a quoted, escaped script string, so an id abc calls
    // cb("abc"). Nothing happens with a null view, and the script runs through the view's post.
    webView?.post { webView.evaluateJavascript("$callbackName(${JSONObject.quote(userId)})", null) }
}

/** A page's attributes, a JSON object, as a map; null when the text is no JSON object. */
internal fun String.toAttributesMap(): Map<String, Any>? = runCatching {
    // Any parse failure, including text that is not an object, is caught and yields null; values
    // keep the types that JSONObject gives them.
    val json = JSONObject(this)
    json.keys().asSequence().associateWith { json.get(it) }
}.getOrNull()
