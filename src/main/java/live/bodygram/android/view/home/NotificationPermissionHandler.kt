/*
 * Wraps the notification permission for one activity. The granted check and the request go
 * straight to the platform. The permanent-denial test also needs a denial count kept in
 * SharedPreferencesDao; nothing here writes that count, so it stays 0 until other code records a
 * denial.
 */
package live.bodygram.android.view.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import live.bodygram.android.dao.db.SharedPreferencesDao

/**
 * The notification permission as Home's prompt sees it: granted or not, whether the system will
 * still ask, the request itself (answered in HomeActivity.onRequestPermissionsResult under
 * REQUEST_CODE), and the app's settings page as the way left once the system no longer asks.
 */
class NotificationPermissionHandler(private val activity: Activity, private val preferences: SharedPreferencesDao) {
    val notificationPermission: String = Manifest.permission.POST_NOTIFICATIONS

    /**
     * Checks against the same activity the request is made from, so it is true as soon as the user
     * allows in the dialog or on the settings page.
     */
    fun isNotificationPermissionGranted(): Boolean =
        ContextCompat.checkSelfPermission(activity, notificationPermission) == PackageManager.PERMISSION_GRANTED

    /**
     * After a denial the system shows the request again only while it offers a rationale; with
     * no rationale after a recorded denial, the request would return at once without asking.
     */
    fun isPermissionPermanentlyDenied(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED &&
            preferences.requestNotificationPermissionDeniedCount() > 0 &&
            !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    fun requestNotifyPermission() {
        // Returns at once. The user's answer arrives later, so callers must not read
        // isNotificationPermissionGranted right after this call expecting the new state.
        ActivityCompat.requestPermissions(activity, arrayOf(notificationPermission), REQUEST_CODE)
    }

    /** Opens the app's page in the system settings; newTask starts it outside Home's task. */
    fun openAppSettings(newTask: Boolean) {
        // The package URI built from this app's own package name selects its details page rather
        // than the general settings list.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        if (newTask) {
            // Without this flag the page opens on top of Home's task, and back returns there.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)
    }

    companion object {
        /**
         * The result handler tells this request apart from others only by this value, so it must
         * not clash with other request codes the activity uses.
         */
        const val REQUEST_CODE = 3003
    }
}
