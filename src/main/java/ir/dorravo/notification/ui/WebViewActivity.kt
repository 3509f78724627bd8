/*
 * Hosts a WebView with JavaScript on and loads the address from its intent. It exposes a bridge
 * object that the page's script calls to send a form, and the bridge hands WebViewFormSender to
 * cpuExecutor.
 */
package ir.dorravo.notification.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import ir.dorravo.notification.R
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.messaging.MessageSender_Provider

/**
 * Shows the address that a notification's web view action names ("webview_url"), with the id of
 * the message whose action opened it ("original_msg_id"); a form on the page goes to the SDK's
 * server as that message's user input.
 */
class WebViewActivity : Activity() {
    internal val moshi = MetrixMoshi_Provider.get()

    internal val messageSender = MessageSender_Provider.get()

    /** The id of the message whose action opened the web view. */
    internal val trackId: String? get() = intent.getStringExtra("original_msg_id")

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.id = R.id.metrix_notifiaction_webview
        // JavaScript must be on for the page's script to call the bridge.
        webView.settings.javaScriptEnabled = true
        // Links open in the same view, not in a browser.
        webView.webViewClient = WebViewClient()
        // A form on the page hands its fields to the SDK (WebViewFormSender), which closes the view.
        webView.addJavascriptInterface(FormBridge(), "MetrixWebView")
        setContentView(webView)
        // Without an address the view stays blank.
        intent.getStringExtra("webview_url")?.let { webView.loadUrl(it) }
    }

    /** What the page's script calls with its form's fields, a JSON object of strings. */
    inner class FormBridge {
        /**
         * Only methods with this annotation are visible to the page, which calls this one as
         * MetrixWebView.sendForm. The call arrives on a WebView thread, not on the main one.
         */
        @JavascriptInterface
        fun sendForm(json: String) = cpuExecutor(WebViewFormSender(this@WebViewActivity, json))
    }
}
