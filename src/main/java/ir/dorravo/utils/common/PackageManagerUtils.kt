/*
 * PackageManager helpers that use the flag-object overloads on API 33 (TIRAMISU) and later, and
 * the deprecated Int-flag overloads before it, so callers pass plain Int flags either way.
 * isPackageInstalledOnDevice builds on getPackageInfoCompat to decide whether a package is
 * installed without letting lookup errors escape.
 */
package ir.dorravo.utils.common

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

internal fun PackageManager.getApplicationInfoCompat(
    packageName: String,
    flags: Int
): ApplicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    // The Int flags are widened to Long for ApplicationInfoFlags, which keeps their bits
    // unchanged.
    getApplicationInfo(
        packageName,
        PackageManager.ApplicationInfoFlags.of(flags.toLong())
    )
} else {
    @Suppress("DEPRECATION")
    getApplicationInfo(packageName, flags)
}

internal fun PackageManager.getPackageInfoCompat(
    packageName: String,
    flags: Int = 0
): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(
            packageName,
            PackageManager.PackageInfoFlags.of(flags.toLong())
        )
    } else {
        @Suppress("DEPRECATION")
        getPackageInfo(packageName, flags)
    }

internal fun PackageManager.isPackageInstalledOnDevice(
    packageName: String
): Boolean = run {
    // A launch intent proves the package is installed. Packages without a launcher activity fall
    // through to a package info lookup.
    val intent = getLaunchIntentForPackage(packageName)
    if (intent == null) {
        try {
            // Only whether the lookup succeeds matters, and the PackageInfo is discarded. A
            // missing package or a SecurityException counts as not installed.
            getPackageInfoCompat(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        } catch (se: SecurityException) {
            false
        }
    } else {
        true
    }
}

internal fun PackageManager.queryIntentActivitiesCompat(
    intent: Intent,
    flags: Int
): MutableList<ResolveInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(flags.toLong()))
} else {
    @Suppress("DEPRECATION")
    queryIntentActivities(intent, flags)
}
