/*
 * Window checks for an activity: whether the soft keyboard is up, and whether the manifest
 * declares a configuration change that the activity handles itself.
 */
@file:JvmName("ViewUtilsKt")

package ir.dorravo.notification.utils

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Rect
import java.lang.ref.WeakReference

/**
 * Whether the soft keyboard covers part of the activity's window: the visible frame of its decor
 * view is shorter than the view by more than a sixth of the screen (a keyboard, not a bar).
 */
fun isKeyboardUp(activityReference: WeakReference<Activity?>): Boolean {
    // A collected or windowless activity counts as having no keyboard up.
    val decorView = activityReference.get()?.window?.decorView ?: return false
    val visible = Rect()
    decorView.getWindowVisibleDisplayFrame(visible)
    val hidden = decorView.height - visible.height()
    // Example: a root 1920 pixels high gives a limit of 320. A visible frame of 1100 in a 1920
    // decor hides 820, so the result is true, while a 72-pixel bar gives false.
    return decorView.height > 0 && hidden > decorView.rootView.height / 6
}

/** Whether the activity's manifest entry says it handles the given configuration change itself. */
fun hasConfigChangeFlag(activity: Activity, flag: Int): Boolean = try {
    val info = activity.packageManager.getActivityInfo(activity.componentName, PackageManager.GET_META_DATA)
    // The flag is masked out of configChanges, so a mask of several flags matches when any one of
    // them is set.
    info.configChanges and flag != 0
} catch (e: PackageManager.NameNotFoundException) {
    false
}
