/*
 * Each test makes the SDK report something and waits until the SDK server rule has received the
 * matching message. The server groups messages into the parcels the SDK posts. Messages from
 * notification taps, dismissals and parse failures are held until an activity is paused, while
 * tokens, analytics and bridge events reach the server without it. The network is set online and
 * the SDK is started before every test. The local push() and notificationManager() helpers send a
 * payload under data key "1" and read the posted notifications.
 */
package live.bodygram.android.sdk

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import ir.dorravo.analytics.MetrixAnalytics
import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.analytics.webbridge.MetrixBridgeInstance
import ir.dorravo.notification.push.NotificationActionService
import ir.dorravo.notification.receivers.MetrixFirebaseMessagingService
import ir.dorravo.notification.tasks.FcmTokenRegistrationTask
import ir.dorravo.notification.ui.TrampolineActivity
import live.bodygram.android.MyFirebaseMessagingService
import live.bodygram.android.SdkServerRule
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.onlineNetwork
import live.bodygram.android.startMetrixSdk
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * What the bundled SDK sends up to its server, from its start: each message reaches the server
 * stand-in in a parcel that the SDK posts.
 */
@RunWith(RobolectricTestRunner::class)
class SdkUpstreamTest {
    /**
     * Records every parcel and message the SDK posts; awaitMessage waits for the first one that
     * matches.
     */
    @get:Rule
    val sdkServer = SdkServerRule()

    @Before
    fun startSdk() {
        // Set before the start, so the SDK's posts are not held back for lack of a network.
        onlineNetwork()
        startMetrixSdk()
    }

    @Test
    fun newTokenIsPostedToTheServer() {
        // FCM hands a new token to the SDK's own messaging service.
        Robolectric.buildService(MetrixFirebaseMessagingService::class.java).create().get().onNewToken("token-7")

        val message = sdkServer.awaitMessage { it["type"] == "fcmToken" }
        assertEquals("token-7", message["token"])
        // The parcel carries the app's stamp beside its messages.
        val parcel = sdkServer.server.parcels().first { (it["messages"] as List<*>).contains(message) }
        assertEquals("live.bodygram.android", (parcel["app"] as Map<*, *>)["packageName"])
    }

    @Test
    fun deliveryShownTappedAndDismissedNotificationsReportTheirStatus() {
        // The app's messaging service; push() hands each payload to it.
        val app = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        push(app, "m-1", """{"track_id":"t-1","title":"Day 3 is open","request_delivery":true}""")
        push(app, "m-2", """{"track_id":"t-2","title":"New plan"}""")
        awaitMainLooper { notificationManager().allNotifications.size == 2 }
        // Sorting by title fixes the order: "Day 3 is open" comes before "New plan", so first is
        // t-1.
        val (first, second) = notificationManager().allNotifications.sortedBy { it.extras.getString(Notification.EXTRA_TITLE) }

        // The first is tapped, the second swiped away.
        val trampoline = Robolectric.buildActivity(TrampolineActivity::class.java, shadowOf(first.contentIntent).savedIntent).create().get()
        // The service the trampoline started is run by hand, so the tap is recorded.
        Robolectric.buildService(NotificationActionService::class.java, shadowOf(trampoline).nextStartedService).create().startCommand(0, 1)
        // The delete intent is handled by the same action service and records the dismissal.
        Robolectric.buildService(NotificationActionService::class.java, shadowOf(second.deleteIntent).savedIntent).create().startCommand(0, 1)
        // Nothing is posted yet, because these reports wait for an activity to pause.
        assertEquals(emptyList<Any>(), sdkServer.server.messages())

        // Receipts and statuses wait for a screen of the app to be left (the SDK's "whenever" post).
        Robolectric.buildActivity(Activity::class.java).setup().pause()
        sdkServer.awaitMessage { it["action"] == "Delivery" && it["trackId"] == "t-1" }
        // The status is compared as a string, so the code is formatted into text to match.
        fun status(trackId: String, code: Int) = sdkServer.awaitMessage {
            it["action"] == "NotificationStatusReport" && it["trackId"] == trackId && (it["data"] as Map<*, *>)["status"] == "$code"
        }
        // t-1 must report both status 1 and status 2; t-2 reports status 3 below.
        status("t-1", 1)
        status("t-1", 2)
        status("t-2", 3)
        // Only the message that asked for it gets a receipt.
        assertEquals(listOf("t-1"), sdkServer.server.messages().filter { it["action"] == "Delivery" }.map { it["trackId"] })
    }

    @Test
    fun notificationThatDoesNotParseIsReportedAsParseFailed() {
        // The app's messaging service, which receives the push below.
        val app = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // No track_id: the notification's adapter refuses it, and its message_id names it in the report.
        push(app, "m-9", """{"message_id":"t-9","title":"Day 4 is open"}""")

        // FCM's task hands it on, then it is parsed, each on the SDK's one background thread; the
        // report waits for a screen of the app to be left.
        repeat(2) { ir.dorravo.internal.cpuExecutor().submit {}.get() }
        Robolectric.buildActivity(Activity::class.java).setup().pause()
        // A status of "-1" is what a payload that failed to parse reports, with message_id
        // standing in for the missing track id.
        sdkServer.awaitMessage {
            it["action"] == "NotificationStatusReport" && it["trackId"] == "t-9" && (it["data"] as Map<*, *>)["status"] == "-1"
        }
        // A payload that failed to parse is never shown.
        assertEquals(0, notificationManager().allNotifications.size)
    }

    @Test
    fun configUpdateIsKeptAndReadByTheTokenRegistration() {
        val app = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The default backoff before any update arrives is 30 seconds.
        assertEquals(30_000L, FcmTokenRegistrationTask.OneTimeOptions().backoffDelay().toMillis())

        // The config payload goes under data key "61", and its update map sets the backoff in
        // milliseconds as a string.
        app.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m-3")
            .addData("courier", "metrix").addData("61", """{"update":{"registration_backoff_delay":"60000"}}""").build())
        // A fresh OneTimeOptions reads the stored value, so the update was kept, not just held in
        // memory.
        awaitMainLooper { FcmTokenRegistrationTask.OneTimeOptions().backoffDelay().toMillis() == 60_000L }

        app.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m-4")
            .addData("courier", "metrix").addData("61", """{"remove":["registration_backoff_delay"]}""").build())
        // Removing the key brings back the 30,000 ms default.
        awaitMainLooper { FcmTokenRegistrationTask.OneTimeOptions().backoffDelay().toMillis() == 30_000L }
    }

    @Test
    fun analyticsEventsRevenuesAndAttributesArePosted() {
        // Each of the three calls reaches the server as a separate message, awaited below.
        MetrixAnalytics.newEventByName("log_up")
        MetrixAnalytics.newRevenue("order", 5000.0)
        MetrixAnalytics.User.setEmail("sara@example.com")

        sdkServer.awaitMessage { it["type"] == "event" && it["name"] == "log_up" }
        val revenue = sdkServer.awaitMessage { it["type"] == "revenue" }
        // No currency is given, so the revenue is reported in IRR.
        assertEquals(listOf("order", 5000.0, RevenueCurrency.IRR.name), listOf(revenue["slug"], revenue["revenue"], revenue["currency"]))
        val attributes = sdkServer.awaitMessage { it["event"] == "userAttributes" }
        // The attributes map holds only the email that was set.
        assertEquals(mapOf("email" to "sara@example.com"), attributes["attributes"])
    }

    @Test
    fun pageScriptEventReachesTheServerThroughTheBridge() {
        val webView = WebView(ApplicationProvider.getApplicationContext())
        // The constructor registers itself on the web view as a JavaScript interface; the instance
        // is not kept.
        MetrixBridgeInstance(webView)

        // The page's script calls the interface that the bridge added, as `MetrixAnalyticsBridge.newEvent(...)`.
        val bridge = shadowOf(webView).getJavascriptInterface("MetrixAnalyticsBridge") as MetrixBridgeInstance
        bridge.newEvent("page-open", """{"page":"plans"}""")

        // The bridge's event name arrives as the message's slug.
        val event = sdkServer.awaitMessage { it["type"] == "event" && it["slug"] == "page-open" }
        // The JSON string passed by the page arrives parsed into a map of attributes.
        assertEquals(mapOf("page" to "plans"), event["attributes"])
    }

    /**
     * Builds an FCM data message with courier "metrix" and the payload under key "1", then hands
     * it to the service.
     */
    private fun push(app: MyFirebaseMessagingService, messageId: String, payload: String) = app.onMessageReceived(
        RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId(messageId)
            .addData("courier", "metrix").addData("1", payload).build()
    )

    /**
     * The shadow of the application's notification manager, used to read what has been posted.
     */
    private fun notificationManager() = shadowOf(
        ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
}
