/*
 * Two scheduled pushes are sent through the app's messaging service, and the test waits until
 * Robolectric's AlarmManager shadow holds both alarms. It then acts out a reboot: it cancels every
 * alarm, sleeps until the earlier time has passed, and broadcasts BOOT_COMPLETED. The SDK's boot
 * handling must set the alarm again only for the later message and post the overdue one at once.
 * The service, the context and the alarm manager all belong to one Robolectric application, so the
 * alarms the SDK sets are the ones the test reads.
 */
package live.bodygram.android.sdk

import android.app.AlarmManager
import android.app.Notification
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import live.bodygram.android.MyFirebaseMessagingService
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.notificationManager
import live.bodygram.android.send
import live.bodygram.android.startMetrixSdk
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A reboot drops the device's alarms: on BOOT_COMPLETED the SDK sets again the alarm of each
 * scheduled notification still waiting, and shows at once one whose time passed meanwhile.
 */
@RunWith(RobolectricTestRunner::class)
class BootReschedulingTest {
    /**
     * Created once per test; send() delivers each payload through this service as if it came from
     * FCM.
     */
    private val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    @Before
    fun startSdk() = startMetrixSdk()

    @Test
    fun scheduledNotificationsAreScheduledAgainAfterAReboot() {
        // Ten seconds ahead keeps the test short, because the sleep below must outlast this time
        // for the message to be overdue at boot.
        val soon = System.currentTimeMillis() + 10_000
        // An hour ahead, so this one is still in the future after the reboot and must get its
        // alarm back.
        val later = System.currentTimeMillis() + 3_600_000
        service.send("m-40", "metrix", "1", """{"track_id":"t-40","title":"Class soon","scheduled_time":$soon}""")
        service.send("m-41", "metrix", "1", """{"track_id":"t-41","title":"Class later","scheduled_time":$later}""")
        // Two alarms show that neither message was shown at once, and that there is something for
        // the reboot to clear.
        awaitMainLooper { shadowOf(alarmManager).scheduledAlarms.size == 2 }

        // The device reboots: its alarms are gone, and the first one's time passes meanwhile.
        shadowOf(alarmManager).scheduledAlarms.toList().forEach { alarmManager.cancel(it.operation!!) }
        // maxOf(0, …) keeps the sleep from going negative if setup already took longer than ten
        // seconds. The extra 100 ms puts soon strictly in the past: with 9,400 ms left, the sleep
        // is 9,500 ms.
        Thread.sleep(maxOf(0, soon - System.currentTimeMillis() + 100))
        // Sent only after every alarm was cancelled, so any alarm found afterwards was set by the
        // boot handling.
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))

        // Both conditions are awaited together because the rearming and the overdue post may
        // finish in either order.
        awaitMainLooper { shadowOf(alarmManager).scheduledAlarms.size == 1 && notificationManager().allNotifications.isNotEmpty() }
        // triggerAtTime must equal the message's own scheduled_time, not a time worked out from
        // the moment of the reboot.
        assertEquals(later, shadowOf(alarmManager).scheduledAlarms.single().triggerAtTime)
        // single() also proves that the later message was not shown early.
        assertEquals("Class soon", notificationManager().allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
    }
}
