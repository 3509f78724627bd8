/*
 * Drives the app's FCM service with built RemoteMessages and checks, under Robolectric, what the
 * bundled SDK does with them: the notification it posts, where a tap or a button leads,
 * alarm-scheduled notifications and their cancel, messages for another courier, and the stored
 * token. Every test restarts the SDK in startMetrixSdk, which first drops the previous test's
 * static singletons because all tests share one process. send builds and delivers a message.
 * notificationOf sends one and waits on the main looper until the notification keyed by its
 * track_id's hash appears. tapOn replays a PendingIntent through the trampoline activity into the
 * action service, as the system would on a tap.
 */
package live.bodygram.android

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import ir.dorravo.internal.init.MetrixInitProvider
import ir.dorravo.notification.MetrixNotification
import ir.dorravo.notification.push.NotificationActionService
import ir.dorravo.notification.ui.TrampolineActivity
import live.bodygram.android.view.splash.SplashActivity
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The host's part of a push: FCM hands the app's service a message or a new token. A message
 * whose courier is metrix is claimed by the bundled SDK, which shows it as a notification whose
 * tap opens the app; the token is kept for the device registration.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessagingTest {
    /**
     * JUnit makes a new class instance per test, so each test gets its own freshly created
     * service.
     */
    private val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    /**
     * Runs before each test so the SDK's subscriptions exist before the first message is sent.
     */
    @Before
    fun startSdk() = startMetrixSdk()

    @Test
    fun metrixMessageShowsTheNotificationAndItsTapOpensTheApp() {
        // The courier is capitalised here and lower-case in the other tests; the test passes only
        // if the SDK still claims the message and posts under the track_id's hash.
        val notification = service.notificationOf("m-1", "Metrix", """{"track_id":"t-1","title":"Day 3 is open","content":"Your new class is ready"}""")
        assertEquals("Day 3 is open", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Your new class is ready", notification.extras.getString(Notification.EXTRA_TEXT))

        // The tap opens the SDK's trampoline, which hands the action to its service; the message
        // names no action, so the app action opens the app at its launcher.
        val tap = shadowOf(notification.contentIntent).savedIntent
        // The content intent targets the trampoline activity rather than the app, so the activity
        // is then created from that saved intent.
        assertEquals(TrampolineActivity::class.java.name, tap.component!!.className)
        val trampoline = Robolectric.buildActivity(TrampolineActivity::class.java, tap).create().get()
        // The trampoline finishes during onCreate after starting the action service, so the
        // started service is read from its shadow.
        assertTrue(trampoline.isFinishing)
        val serviceIntent = shadowOf(trampoline).nextStartedService
        assertEquals(NotificationActionService::class.java.name, serviceIntent.component!!.className)
        // startCommand(0, 1) passes flags 0 and start id 1, running the service's command handling
        // with the trampoline's intent.
        val actionService = Robolectric.buildService(NotificationActionService::class.java, serviceIntent).create().startCommand(0, 1).get()
        // With no action in the payload, the service's result is a start of SplashActivity.
        assertEquals(SplashActivity::class.java.name, shadowOf(actionService).nextStartedActivity.component!!.className)
    }

    @Test
    fun buttonsShowInTheirOrderAndATapRunsTheButtonsActionAndRemovesTheNotification() {
        // btn_order values 2 and 1 are listed out of order, so the URL button comes first in the
        // JSON but must come second on the notification.
        val notification = service.notificationOf("m-2", "metrix", """{"track_id":"t-2","title":"New plan","content":"See what changed","buttons":[
            {"btn_id":"site","btn_content":"Open the plan","btn_order":2,"btn_action":{"action_type":"U","url":"https://bodygram.example/plan"}},
            {"btn_id":"later","btn_content":"Later","btn_order":1,"btn_action":{"action_type":"D"}}]}""")
        assertEquals(listOf("Later", "Open the plan"), notification.actions.map { it.title.toString() })

        // After sorting, actions[1] is the URL button; its tap must start an ACTION_VIEW for its
        // url and clear the notification.
        val opened = shadowOf(tapOn(notification.actions[1].actionIntent)).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://bodygram.example/plan", opened.dataString)
        assertTrue(notificationManager().allNotifications.isEmpty())
    }

    @Test
    fun scheduledNotificationShowsWhenItsAlarmRingsUnlessACancelCameFirst() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // 3_600_000 ms is one hour, so the two messages ask for one and two hours from now, and
        // neither may show at once.
        val later = System.currentTimeMillis() + 3_600_000
        // Type "1" is a notification; the scheduled_time in its payload makes the SDK set an alarm
        // instead of posting it.
        service.send("m-3", "metrix", "1", """{"track_id":"t-3","title":"Class at six","scheduled_time":$later}""")
        service.send("m-4", "metrix", "1", """{"track_id":"t-4","title":"Class at seven","scheduled_time":${later + 3_600_000}}""")

        // Scheduling runs off the test thread, so the test waits until both alarms are registered
        // before it checks them.
        awaitMainLooper { alarms.scheduledAlarms.size == 2 }
        assertTrue(notificationManager().allNotifications.isEmpty())
        // Each alarm's triggerAtTime equals its payload's scheduled_time exactly, in send order.
        assertEquals(listOf(later, later + 3_600_000), alarms.scheduledAlarms.map { it.triggerAtTime })
        // Type "34" with id t-4 must remove the second alarm and leave the first.
        service.send("m-5", "metrix", "34", """{"id":"t-4"}""")
        awaitMainLooper { alarms.scheduledAlarms.size == 1 }
        assertEquals(later, alarms.scheduledAlarms.single().triggerAtTime)

        // The alarm rings at its time.
        alarms.scheduledAlarms.single().operation!!.send()
        // Firing the remaining alarm's PendingIntent by hand is what posts the notification;
        // Robolectric's clock never reaches the alarm time on its own.
        awaitMainLooper { notificationManager().allNotifications.isNotEmpty() }
        // Only the first message's title shows, so the cancelled one never posted.
        assertEquals("Class at six", notificationManager().allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun otherCouriersAreLeftToTheApp() {
        // Calls the SDK directly rather than through the service because its return value says
        // whether the SDK claimed the message; false leaves it to the app.
        val handled = MetrixNotification.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").addData("courier", "other").addData("1", "{}").build()
        )

        assertFalse(handled)
    }

    @Test
    fun newTokenIsKeptAsFcmRegId() {
        // The token is expected in the shared preferences named after the package, under the key
        // fcmRegId.
        service.onNewToken("token-42")

        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("token-42", context.getSharedPreferences(context.packageName, 0).getString("fcmRegId", null))
    }
}

/**
 * The lookup is repeated on each call, so it always reads the current test's application.
 */
fun notificationManager() = shadowOf(
    ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

/** Hands FCM's message to the app, which the SDK handles on its own threads and the main looper. */
fun MyFirebaseMessagingService.send(messageId: String, courier: String, type: String, payload: String) {
    // The message carries its courier and one data entry whose key is the message type and whose
    // value is the JSON payload.
    onMessageReceived(
        RemoteMessage.Builder("sender@fcm.googleapis.com")
            .setMessageId(messageId)
            .addData("courier", courier)
            .addData(type, payload)
            .build()
    )
}

/** The notification that FCM's message of type 1 (a notification) with this payload shows. */
fun MyFirebaseMessagingService.notificationOf(messageId: String, courier: String, payload: String): Notification {
    send(messageId, courier, "1", payload)
    // The SDK handles the message on its own threads and the main looper; the notification
    // shows when they are done, under the id of its track_id (an earlier test's SDK may still
    // show its own).
    val id = Regex("\"track_id\":\"([^\"]+)\"").find(payload)!!.groupValues[1].hashCode()
    // getNotification(null, id) looks for an untagged notification with that id.
    awaitMainLooper { notificationManager().getNotification(null, id) != null }
    return notificationManager().getNotification(null, id)
}

fun startMetrixSdk() {
    // On a device each start of the SDK is a new process's. Here the tests share one: the relay
    // that FCM's messages enter and the app's lifecycle observer would keep every earlier test's
    // subscriptions, whose components handle each message again (its notification, its reports)
    // and whose update and delayed notification pipelines run on this test's app start.
    for (provider in listOf("messaging.PostOffice_Provider", "messaging.fcm.FcmMessaging_Provider",
            "messaging.fcm.FcmHandlerImpl_Provider", "NotificationLifecycle_Provider")) {
        // Each provider class holds its singleton in a private static field named instance;
        // reflection reads it, detaches it from the process lifecycle if it is an observer, and
        // then sets it to null.
        val instance = Class.forName("ir.dorravo.notification.$provider").getDeclaredField("instance").apply { isAccessible = true }
        (instance.get(null) as? LifecycleObserver)?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        instance.set(null, null)
    }
    // Android creates the manifest's content providers when the process starts; Robolectric
    // leaves that to the host, so the SDK's init provider is created here.
    Robolectric.setupContentProvider(MetrixInitProvider::class.java, "live.bodygram.android.metrixinitprovider")
    // The SDK subscribes to its message types on its one background thread after it starts;
    // a message that came before would find no subscriber, as on a device.
    ir.dorravo.internal.cpuExecutor().submit {}.get()
}

/** A tap on the notification (or one of its buttons): its action ran in the SDK's action service. */
fun tapOn(tap: PendingIntent): NotificationActionService {
    // The trampoline is created from the intent that the PendingIntent saved, and it starts the
    // action service with the intent it builds.
    val trampoline = Robolectric.buildActivity(TrampolineActivity::class.java, shadowOf(tap).savedIntent).create().get()
    val serviceIntent = shadowOf(trampoline).nextStartedService
    // Returns the service so callers can read the activity it started from its shadow.
    return Robolectric.buildService(NotificationActionService::class.java, serviceIntent).create().startCommand(0, 1).get()
}
