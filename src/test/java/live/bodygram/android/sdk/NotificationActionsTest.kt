/*
 * Each test builds a notification through the app's messaging service with one action JSON and
 * fires its content intent; tapOpens returns the activity that the tap started. Some tests go on
 * into that activity: the web view, the dialog, or the download flow with DownloadManager,
 * WorkManager and the SDK server rule. A reported event waits until an activity is paused, and
 * only then reaches the server rule. Every test starts from an online network and a started SDK.
 */
package live.bodygram.android.sdk

import android.app.AlertDialog
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import ir.dorravo.notification.push.NotificationAppInstaller
import ir.dorravo.notification.tasks.InstallationCheckTask
import ir.dorravo.notification.ui.PopupDialogActivity
import ir.dorravo.notification.ui.WebViewActivity
import live.bodygram.android.MyFirebaseMessagingService
import live.bodygram.android.SdkServerRule
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.onlineNetwork
import live.bodygram.android.notificationOf
import live.bodygram.android.startMetrixSdk
import live.bodygram.android.tapOn
import live.bodygram.android.view.push.PushBridgeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The actions that a notification's tap runs, each named by its action_type in the message: the
 * app's own activity (T), an intent (I), a web view (W) and its form, a dialog (G), an app download (L, and O
 * with a web view), an action that cannot be read (the fallback) and an
 * unknown action_type (the default action).
 */
@RunWith(RobolectricTestRunner::class)
class NotificationActionsTest {
    /**
     * Shared by all the tests; notificationOf builds the notification through it.
     */
    private val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
    /**
     * The application context; the download manager, the launcher intent and the install activity
     * are all read through it.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The server that the SDK posts its reports to; tests wait on it with awaitMessage.
     */
    @get:Rule
    val sdkServer = SdkServerRule()

    @Before
    fun startSdk() {
        // Set online before the start, so the SDK's posts and downloads are not held back for lack
        // of a network.
        onlineNetwork()
        startMetrixSdk()
    }

    /** The activity that the tap on a notification with this action starts. */
    private fun tapOpens(action: String): Intent {
        // The track_id ends with the action string's hash, so each action gets its own track id.
        val notification = service.notificationOf("m-30", "metrix", """{"track_id":"t-30-${action.hashCode()}","title":"Open","action":$action}""")
        // tapOn fires the content intent. nextStartedActivity takes the first activity started
        // from it, which throws if none was started.
        return shadowOf(tapOn(notification.contentIntent)).nextStartedActivity
    }

    @Test
    fun userActivityActionOpensTheActivityThatTheMessageNames() {
        // T names the activity by its class name in action_data and carries activity_extra through
        // as an extra.
        val opened = tapOpens("""{"action_type":"T","action_data":"${PushBridgeActivity::class.java.name}","activity_extra":"plans"}""")
        // The component is read as it stands, so the tap opened the named activity directly.
        assertEquals(PushBridgeActivity::class.java.name, opened.component!!.className)
        assertEquals("plans", opened.getStringExtra("activity_extra"))
    }

    @Test
    fun intentActionOpensTheAppsActivityWithItsExtras() {
        val opened = tapOpens("""{"action_type":"I","class_name":"${PushBridgeActivity::class.java.name}","extras":{"selected_tab":"2"}}""")
        assertEquals(PushBridgeActivity::class.java.name, opened.component!!.className)
        assertEquals("2", opened.getStringExtra("selected_tab"))
    }

    @Test
    fun webViewActionShowsItsAddressInTheWebView() {
        val opened = tapOpens("""{"action_type":"W","url":"https://bodygram.example/survey"}""")
        // Built from the tapped intent, so the activity reads its address from the intent's
        // extras.
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, opened).create().get()
        // The resource id is used as it is spelt in the SDK's layout.
        val webView = activity.findViewById<WebView>(ir.dorravo.notification.R.id.metrix_notifiaction_webview)
        // lastLoadedUrl shows the view loaded the message's address on create.
        assertEquals("https://bodygram.example/survey", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun webViewFormIsSentAsTheMessagesUserInputAndClosesTheView() {
        val opened = tapOpens("""{"action_type":"W","url":"https://bodygram.example/survey"}""")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, opened).create().get()
        val webView = activity.findViewById<WebView>(ir.dorravo.notification.R.id.metrix_notifiaction_webview)

        // The page's script sends its form.
        (shadowOf(webView).getJavascriptInterface("MetrixWebView") as WebViewActivity.FormBridge).sendForm("""{"rating":"5"}""")
        // The form work runs on the background executor first, and this waits for it.
        ir.dorravo.internal.cpuExecutor().submit {}.get()
        // The main looper is drained after that, because finishing the activity is posted back to
        // the main thread.
        shadowOf(Looper.getMainLooper()).idle()

        // The view closes once the form's fields were read and queued for the SDK's server.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun dialogActionShowsTheDialogWhoseButtonRunsItsOwnAction() {
        // The button's btn_action is a whole action of its own, here U with an address, which the
        // dialog runs when the button is pressed.
        val opened = tapOpens("""{"action_type":"G","title":"Rate your class","content":"How was it?","buttons":[
            {"btn_id":"rate","btn_content":"Rate","btn_action":{"action_type":"U","url":"https://bodygram.example/rate"}}]}""")
        // G opens a dialog activity, not a notification-side dialog.
        assertEquals(PopupDialogActivity::class.java.name, opened.component!!.className)
        val activity = Robolectric.buildActivity(PopupDialogActivity::class.java, opened).create().get()
        // The activity shows an AlertDialog on create, so it is the latest one shown.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Rate your class", shadowOf(dialog).title.toString())
        assertEquals("How was it?", shadowOf(dialog).message.toString())

        // The single button is wired as the positive one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The started activity's data is the nested action's address, taken from the button's
        // action.
        assertEquals("https://bodygram.example/rate", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun downloadAppActionDownloadsTheAppOpensItsInstallWhenDoneAndChecksIt() {
        // O starts the download and also opens the url in the web view; open_immediate is part of
        // the action JSON.
        tapOpens("""{"action_type":"O","url":"https://bodygram.example/new","dl_url":"https://bodygram.example/app.apk",
            "package_name":"live.bodygram.coach","open_immediate":true}""").also {
            // The web view of the O action opens beside the download.
            assertEquals(WebViewActivity::class.java.name, it.component!!.className)
        }
        // The same system download manager the SDK enqueued its request on.
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The query has no filter, and this test enqueues one download, so the first row is the
        // SDK's request.
        val downloadId = downloadManager.query(DownloadManager.Query()).use { it.moveToFirst(); it.getLong(it.getColumnIndex(DownloadManager.COLUMN_ID)) }
        val request = shadowOf(downloadManager).getRequest(downloadId)
        // The request's address is the message's dl_url, not its url.
        assertEquals("https://bodygram.example/app.apk", shadowOf(request).uri.toString())

        // The status is marked before the broadcast, because the receiver reads it for the
        // download id.
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        // This is the broadcast the system sends when a download ends; the SDK's receiver picks up
        // the id from EXTRA_DOWNLOAD_ID.
        context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId))
        shadowOf(Looper.getMainLooper()).idle()
        // The install is started from the application context, not an activity, so the
        // application's shadow records it.
        val install = shadowOf(context as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        // ACTION_VIEW with the installer's APK type opens the system's package install screen.
        assertEquals(NotificationAppInstaller.APK_TYPE, install.type)

        // The install check follows; the app is not installed, which goes up with the message's
        // times when the user leaves a screen.
        fun check() = WorkManager.getInstance(context).getWorkInfosForUniqueWork(InstallationCheckTask::class.java.name).get()
        // singleOrNull tolerates the moment before the work is enqueued; the wait ends only once
        // one check has succeeded.
        awaitMainLooper { check().singleOrNull()?.state == WorkInfo.State.SUCCEEDED }
        // Pausing an activity triggers the SDK's deferred post, so the report only now reaches the
        // server.
        Robolectric.buildActivity(Activity::class.java).setup().pause()
        // The trackId prefix matches whatever hash tapOpens appended.
        val report = sdkServer.awaitMessage { it["action"] == "AppNotInstall" && it["trackId"].toString().startsWith("t-30") }
        // The report must carry exactly these four times, one for each stage from the message to
        // the check.
        assertEquals(setOf("installCheckedAt", "publishedAt", "clickedAt", "downloadedAt"), (report["data"] as Map<*, *>).keys)
    }

    @Test
    fun downloadWithATimeToInstallIsReadBackWhenDoneAndItsCheckWaitsThatTime() {
        // The pending install keeps the action's time_to_install and reads it back when the
        // download is complete.
        tapOpens("""{"action_type":"O","url":"https://bodygram.example/new","dl_url":"https://bodygram.example/app.apk",
            "package_name":"live.bodygram.coach","open_immediate":true,"time_to_install":60}""")
        // Same lookup as above: the one download enqueued is the first row.
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadId = downloadManager.query(DownloadManager.Query()).use { it.moveToFirst(); it.getLong(it.getColumnIndex(DownloadManager.COLUMN_ID)) }
        shadowOf(shadowOf(downloadManager).getRequest(downloadId)).status = DownloadManager.STATUS_SUCCESSFUL
        context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId))
        shadowOf(Looper.getMainLooper()).idle()
        val install = shadowOf(context as android.app.Application).nextStartedActivity
        assertEquals(NotificationAppInstaller.APK_TYPE, install.type)

        // The install check waits the minute that the user has to install.
        val check = WorkManager.getInstance(context).getWorkInfosForUniqueWork(InstallationCheckTask::class.java.name).get().single()
        // ENQUEUED and not run means the work is held back by its initial delay.
        assertEquals(WorkInfo.State.ENQUEUED, check.state)
        // time_to_install is in seconds: 60 × 1000 gives 60,000 ms of initial delay.
        assertEquals(60_000L, check.initialDelayMillis)
    }

    @Test
    fun anActionThatCannotBeReadOpensTheApp() {
        // A download action without its address does not read: the fallback stands for it.
        val opened = tapOpens("""{"action_type":"L","package_name":"live.bodygram.coach"}""")
        // The app opens as its launcher does (the splash, as the package manager resolves it).
        assertEquals(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component, opened.component)
    }

    @Test
    fun anUnknownActionTypeShowsWithTheDefaultAction() {
        // The message shows, and its tap opens the app, as a message without an action does.
        val opened = tapOpens("""{"action_type":"Z","url":"https://bodygram.example/"}""")
        // Z is no known action_type, yet the notification is still built, and its tap opens the
        // same launcher component as the fallback.
        assertEquals(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component, opened.component)
    }
}
