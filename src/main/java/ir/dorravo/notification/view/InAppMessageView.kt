/*
 * Lays a full-window frame over the activity's decor view and puts the message's WebView in it,
 * with layout parameters chosen by the message's alignment. show moves the frame and the page to a
 * new activity, and only the first time does it call the listener and start the timed dismissal.
 * dismiss takes the frame down for good and tells the listener.
 */
package ir.dorravo.notification.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import ir.dorravo.notification.inapp.Alignment
import ir.dorravo.notification.inapp.InAppMessageContent

/**
 * An in-app message on screen: a layer over the whole window of the current activity that holds
 * the message's page where its alignment puts it (a banner at the top or bottom, a modal in the
 * middle, or the whole screen). A modal or full-screen message with a background dims the screen
 * and takes its touches; a banner lets the screen beneath be used.
 */
class InAppMessageView internal constructor(
    context: Context,
    private val hasBackground: Boolean,
    private val content: InAppMessageContent,
) : FrameLayout(context) {

    interface Listener {
        fun onShown()
        fun onDismissed()
    }

    var listener: Listener? = null

    /**
     * Once this is true, show does nothing, so a dismissed message never returns.
     */
    var isDismissed = false
        private set

    /**
     * Keeps onShown and the timer to the first show, not to each move to another activity.
     */
    private var shown = false

    /**
     * Puts the page over the activity, moving it from the activity that showed it before. The
     * first time, the listener hears of it and the display duration (seconds) starts.
     */
    fun show(activity: Activity, webView: WebView, fullWidth: Boolean) {
        if (isDismissed) return
        // detach takes the frame off the previous activity's window. A view may have only one
        // parent, so the page also leaves its old frame before addView.
        detach()
        (webView.parent as? ViewGroup)?.removeView(webView)
        val location = content.displayLocation
        // Example: at density 2.0 the margin is 48 pixels.
        val margin = (MARGIN_DP * resources.displayMetrics.density).toInt()
        val params = when (location) {
            Alignment.FULL_SCREEN -> LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            else -> LayoutParams(
                LayoutParams.MATCH_PARENT,
                if (content.pageHeight > 0) content.pageHeight else LayoutParams.WRAP_CONTENT,
                when (location) {
                    Alignment.TOP_BANNER -> Gravity.TOP
                    Alignment.BOTTOM_BANNER -> Gravity.BOTTOM
                    else -> Gravity.CENTER
                }
            )
        }
        // A full-screen page has no margins. Other pages get a margin on each side unless
        // fullWidth or removeHeightMargin drops a pair.
        if (location != Alignment.FULL_SCREEN) {
            val horizontal = if (fullWidth) 0 else margin
            val vertical = if (content.style?.removeHeightMargin == true) 0 else margin
            params.setMargins(horizontal, vertical, horizontal, vertical)
        }
        addView(webView, params)
        val modal = location == Alignment.CENTER_MODAL || location == Alignment.FULL_SCREEN
        setBackgroundColor(if (modal && hasBackground) BACKGROUND_COLOR else Color.TRANSPARENT)
        // A clickable layer takes the touches over the whole window; a banner's layer lets them
        // reach the activity beneath.
        isClickable = modal
        (activity.window.decorView as ViewGroup).addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        if (!shown) {
            shown = true
            listener?.onShown()
            // The duration is in seconds: 5 posts the dismissal 5000 ms later, and zero or no
            // duration keeps the message up.
            content.displayDuration?.takeIf { it > 0 }?.let { postDelayed({ dismiss() }, it * 1000) }
        }
    }

    /** Takes the message off the activity's window, to show it again over the next one. */
    fun detach() {
        (parent as? ViewGroup)?.removeView(this)
    }

    fun dismiss() {
        // A second dismiss does nothing, so the listener hears of it once.
        if (isDismissed) return
        isDismissed = true
        detach()
        listener?.onDismissed()
    }

    private companion object {
        const val MARGIN_DP = 24
        val BACKGROUND_COLOR = Color.argb(0x99, 0, 0, 0)
    }
}
