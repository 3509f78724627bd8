package ir.dorravo.notification.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import ir.dorravo.notification.R
import ir.dorravo.notification.di.MetrixMoshi_Provider

/**
 * Shows the address that a notification's web view action names ("webview_url"), with the id of
 * the message whose action opened it ("original_msg_id").
 */
class WebViewActivity : Activity() {
    internal val moshi = MetrixMoshi_Provider.get()

    /** The id of the message whose action opened the web view. */
    internal val trackId: String? get() = intent.getStringExtra("original_msg_id")

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.id = R.id.metrix_notifiaction_webview
        webView.settings.javaScriptEnabled = true
        // Links open in the same view, not in a browser.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        intent.getStringExtra("webview_url")?.let { webView.loadUrl(it) }
    }
}
