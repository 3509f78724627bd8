/*
 * Checks the bundled SDK's notification-permission prompt end to end under Robolectric. With
 * notifications disabled, launching SplashActivity makes the SDK start MetrixPermissionsActivity,
 * which requests POST_NOTIFICATIONS. Each test answers that request, then checks which boolean
 * reached a listener it registered in the SDK's pending callbacks and that the prompt finished. A
 * permanent denial opens a dialog offering the app's notification settings instead, and whether
 * notifications are on is read when the prompt resumes. Setup resets the SDK's static state, which
 * all tests share, and @After unregisters the listener.
 */
package live.bodygram.android

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import ir.dorravo.notification.inapp.InAppMessageLifecycle_Provider
import ir.dorravo.notification.prompt.MetrixPermissionsActivity
import ir.dorravo.notification.prompt.NotificationPermissionCallback
import live.bodygram.android.view.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The SDK's own notification-permission prompt: with notifications off, the SDK's start asks for
 * the permission over the app's first screen, and each answer reaches the SDK's callbacks.
 */
@RunWith(RobolectricTestRunner::class)
class SdkPermissionPromptTest {
    private val application = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Every boolean the SDK reports, in order; each test expects exactly one, so a repeated
     * delivery would show as an extra element.
     */
    private val answers = mutableListOf<Boolean>()
    private val listener: (Boolean) -> Unit = { answers.add(it) }

    @Before
    fun startSdkWithNotificationsOff() {
        // A new process has no activity in front and no prompt waiting; the tests share one.
        InAppMessageLifecycle_Provider.get().currentActivity = null
        // Both resets must come before startMetrixSdk so that its start sees them.
        MetrixPermissionsActivity.waiting = false
        // Notifications off is the condition for the SDK to prompt at all, so it is set before the
        // SDK starts.
        shadowOf(application.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // Registered before the start, so any answer given during the test lands in answers.
        NotificationPermissionCallback.pendingCallbacks.add(listener)
        startMetrixSdk()
    }

    @After
    fun forgetCallback() {
        NotificationPermissionCallback.pendingCallbacks.remove(listener)
    }

    /**
     * Kept so that the settings test can pause and resume this same prompt for the return from the
     * settings screen.
     */
    private lateinit var promptController: ActivityController<MetrixPermissionsActivity>

    /** The app's first screen comes up and the SDK starts its prompt over it. */
    private fun prompt(): MetrixPermissionsActivity {
        // setup() runs the splash through create, start and resume; the prompt is among the
        // activities it started.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var started = shadowOf(splash).nextStartedActivity
        // Skips the other activities the splash started until the prompt is found; if it never
        // appears, started ends as null and the !! below fails the test.
        while (started != null && started.component?.className != MetrixPermissionsActivity::class.java.name) {
            started = shadowOf(splash).nextStartedActivity
        }
        promptController = Robolectric.buildActivity(MetrixPermissionsActivity::class.java, started!!).setup()
        val prompt = promptController.get()
        // The prompt must have requested exactly the one permission.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(prompt).lastRequestedPermission.requestedPermissions.single())
        return prompt
    }

    private fun answer(prompt: MetrixPermissionsActivity, result: Int) {
        // Passes the result with the request code the prompt used, as the system's callback would.
        prompt.onRequestPermissionsResult(shadowOf(prompt).lastRequestedPermission.requestCode,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(result))
    }

    @Test
    fun grantingReportsTrue() {
        val prompt = prompt()
        answer(prompt, PackageManager.PERMISSION_GRANTED)

        assertEquals(listOf(true), answers)
        assertTrue(prompt.isFinishing)
    }

    @Test
    fun denyingReportsFalse() {
        val prompt = prompt()
        // A first denial: the system would ask again, so the prompt only reports it.
        shadowOf(application.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        answer(prompt, PackageManager.PERMISSION_DENIED)

        assertEquals(listOf(false), answers)
        assertTrue(prompt.isFinishing)
    }

    @Test
    fun deniedForGoodOffersTheSettingsWhoseAnswerIsReadOnTheWayBack() {
        val prompt = prompt()
        // Returning false after a denial marks it as permanent, which sends the prompt to its
        // settings dialog instead of reporting.
        shadowOf(application.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, false)
        answer(prompt, PackageManager.PERMISSION_DENIED)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Notification permission is off", shadowOf(dialog).title)

        // The positive button leads to the settings; the looper then runs so the click's posted
        // work completes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Reads started activities until the settings intent appears; generateSequence ends at the
        // first null, so first throws if the settings screen was never started.
        val settings = generateSequence { shadowOf(prompt).nextStartedActivity }.first { it.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS }
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(application.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        // Nothing is reported while the user is in the settings.
        assertTrue(answers.isEmpty())

        // The user turns notifications on in the settings and comes back.
        shadowOf(application.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        // Pausing and resuming mimics the return from the settings; the prompt then finds
        // notifications enabled and reports true.
        promptController.pause().resume()
        assertEquals(listOf(true), answers)
        assertTrue(prompt.isFinishing)
    }

    @Test
    fun refusingTheSettingsReportsFalse() {
        val prompt = prompt()
        shadowOf(application.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, false)
        answer(prompt, PackageManager.PERMISSION_DENIED)

        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // After the negative button, the looper runs so that the report and the finish take place.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false), answers)
        assertTrue(prompt.isFinishing)
    }
}
