/*
 * An action with two independent steps. When downloadUrl passes isValidWebUrl, it hands the
 * message id, package name, URL, open-immediately flag, title and install time to the component's
 * app installer. When webUrl passes isValidWebUrl, it opens WebViewActivity on that URL. Both
 * steps, either one, or neither may run, depending on which URLs are valid.
 */
package ir.dorravo.notification.actions

import android.content.Intent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.di.NotificationComponent
import ir.dorravo.notification.ui.WebViewActivity
import ir.dorravo.notification.utils.isValidWebUrl
import ir.dorravo.utils.common.Time

/**
 * Starts the download of [downloadUrl] and opens [webUrl] in a web view
 */
@JsonClass(generateAdapter = true)
internal class DownloadAndWebViewAction(
    @Json(name = "url") val webUrl: String? = null,
    @Json(name = "dl_url") val downloadUrl: String,
    @Json(name = "package_name") val packageName: String,
    @Json(name = "open_immediate") val openImmediate: Boolean = false,
    @Json(name = "notif_title") val fileTitle: String? = null,
    @Json(name = "time_to_install") val timeToInstall: Time? = null
) :
    NotificationAction {

    override fun execute(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing Download And WebView Action")
        // The component is taken from componentLazy, and the cast needs it to be a
        // NotificationComponent. For example, a null webUrl with a valid downloadUrl runs only
        // this install step.
        if (downloadUrl.isValidWebUrl()) {
            (actionContext.componentLazy.value as NotificationComponent).notificationAppInstaller().install(
                actionContext.messageId,
                packageName,
                downloadUrl,
                openImmediate,
                fileTitle,
                timeToInstall
            )
        }
        // webUrl is nullable and optional, so the web view opens only when a valid URL was
        // supplied.
        if (webUrl.isValidWebUrl()) {
            val context = actionContext.context
            val intent = Intent(context, WebViewActivity::class.java)
            // The new-task flag is needed to start from the action's context, and NO_HISTORY keeps
            // the web view out of the back stack after it is left.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.putExtra("webview_url", webUrl)
            // The message id travels with the URL so the web view screen can tell which
            // notification opened it.
            intent.putExtra("original_msg_id", actionContext.messageId)
            intent.action = "ir.dorravo.SHOW_WEBVIEW"
            context.startActivity(intent)
        }
    }
}
