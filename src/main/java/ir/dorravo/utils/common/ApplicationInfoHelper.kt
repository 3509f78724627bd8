/*
 * Package-manager lookups for the running app or for a named package. Each wraps the call in
 * runCatching, so an unknown package or a platform error returns null instead of throwing.
 */
package ir.dorravo.utils.common

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

/** The app's name, version and install details as the package manager has them. */
internal data class ApplicationDetails(
    val packageName: String,
    val appVersion: String?,
    val installationTime: Long,
    val lastUpdateTime: Long,
    val installer: String?,
)

internal class ApplicationInfoHelper(private val context: Context) {
    /**
     * GET_META_DATA is needed for metaData to be filled in; an app with no meta-data entries also
     * gives null.
     */
    fun getManifestMetaData(): Bundle? = runCatching {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
    }.getOrNull()

    /** This app's details, or those of another installed app (the SDK's install check). */
    fun getApplicationDetails(packageName: String = context.packageName): ApplicationDetails? = runCatching {
        // A package that is not installed throws NameNotFoundException, which ends as null; that
        // is how another app's presence can be checked.
        val info = context.packageManager.getPackageInfo(packageName, 0)
        @Suppress("DEPRECATION")
        ApplicationDetails(
            info.packageName, info.versionName, info.firstInstallTime, info.lastUpdateTime,
            context.packageManager.getInstallerPackageName(packageName),
        )
    }.getOrNull()

    /**
     * The int versionCode is widened to Long.
     */
    @Suppress("DEPRECATION")
    fun getApplicationVersionCode(): Long? = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toLong()
    }.getOrNull()
}
