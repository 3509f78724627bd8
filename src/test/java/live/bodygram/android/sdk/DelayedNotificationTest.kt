/*
 * Drives the SDK's held notifications through the process lifecycle. Before each test the SDK is
 * started, its queued main-thread work is run, and the process is moved to the background with
 * ON_STOP. A delay_until message is then held until ON_START and shown after the 15-second wait.
 * An update notification must be written to the SDK's preferences, so a fresh SDK start followed
 * by ON_START can show it again.
 */
package live.bodygram.android.sdk

import android.app.Notification
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import live.bodygram.android.MyFirebaseMessagingService
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.notificationManager
import live.bodygram.android.send
import live.bodygram.android.startMetrixSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A notification for the app's next open (delay_until open_app) that comes while the app is in the
 * background waits; it shows 15 seconds after the app comes to the front. An update notification
 * (for the app's versions up to updateToAppVersion) shows again on the app's next start.
 */
@RunWith(RobolectricTestRunner::class)
class DelayedNotificationTest {
    /**
     * The app's messaging service, through which send() delivers each payload.
     */
    private val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    /** The process's lifecycle, which Android moves as the app's activities come and go. */
    private val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    /**
     * Runs before every test, so each test starts with the app in the background.
     */
    @Before
    fun startSdk() {
        startMetrixSdk()
        // Runs the start's posted work, so that the SDK observes the process lifecycle before the
        // ON_STOP below.
        shadowOf(Looper.getMainLooper()).idle()
        // ON_STOP moves the process to the background; a delay_until message that arrives now is
        // held instead of shown.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    @Test
    fun delayedNotificationShowsOnTheAppsNextOpen() {
        service.send("m-50", "metrix", "1", """{"track_id":"t-50","title":"Your plan is ready","delay_until":"open_app"}""")
        // get() on an empty task returns once the executor has reached it, so the message's
        // processing queued before it on that thread has run.
        ir.dorravo.internal.cpuExecutor().submit {}.get()
        // Because the processing has finished, this empty list shows the message was held, not
        // merely still in progress.
        assertTrue(notificationManager().allNotifications.isEmpty())

        // Bringing the app to the front starts the delay for the held message.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // The delay is waited out in real time, before the looper is drained.
        Thread.sleep(15_000)
        awaitMainLooper { notificationManager().allNotifications.isNotEmpty() }
        assertEquals("Your plan is ready", notificationManager().allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun updateNotificationShowsAgainOnTheAppsNextStart() {
        // The installed version is the manifest's 10447: the message is for it (av_code, its updateToAppVersion).
        service.send("m-51", "metrix", "1", """{"track_id":"t-51","title":"A new version is out","av_code":10447}""")
        // The first showing: av_code matches the installed version, so the message is shown at
        // once.
        awaitMainLooper { notificationManager().allNotifications.isNotEmpty() }
        // The user swipes it away.
        ApplicationProvider.getApplicationContext<android.content.Context>()
            .getSystemService(android.app.NotificationManager::class.java)!!.cancelAll()

        // The SDK writes its storage once its changes pause; the app's next start reads what it wrote.
        val sdkStore = ApplicationProvider.getApplicationContext<android.content.Context>().getSharedPreferences("metrix_sdk_store", 0)
        // The key appears only after the SDK writes its store, so the restart below finds the
        // saved update notification and does not start empty.
        awaitMainLooper { sdkStore.contains("update_notification") }

        // The app's next start: the SDK starts anew and the app comes to the front.
        startMetrixSdk()
        // The new SDK instance needs this ON_START before it shows the saved update notification
        // again.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // cancelAll emptied the list, so any notification now comes from the restart.
        awaitMainLooper { notificationManager().allNotifications.isNotEmpty() }
        // single() also shows the message was shown once more, not twice.
        assertEquals("A new version is out", notificationManager().allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
    }
}
