package ir.dorravo.notification.actions

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.di.NotificationComponent
import ir.dorravo.notification.utils.isValidWebUrl
import ir.dorravo.utils.common.Time

/**
 * Downloads the app at [downloadUrl] and offers its install (NotificationAppInstaller), as
 * DownloadAndWebViewAction does without the web view.
 */
@JsonClass(generateAdapter = true)
internal class DownloadAppAction(
    @Json(name = "dl_url") val downloadUrl: String,
    @Json(name = "package_name") val packageName: String,
    @Json(name = "open_immediate") val openImmediate: Boolean = false,
    @Json(name = "notif_title") val fileTitle: String? = null,
    @Json(name = "time_to_install") val timeToInstall: Time? = null
) : NotificationAction {

    override fun execute(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing Download App Action")
        if (downloadUrl.isValidWebUrl()) {
            (actionContext.componentLazy.value as NotificationComponent).notificationAppInstaller().install(
                actionContext.messageId, packageName, downloadUrl, openImmediate, fileTitle, timeToInstall
            )
        }
    }
}
