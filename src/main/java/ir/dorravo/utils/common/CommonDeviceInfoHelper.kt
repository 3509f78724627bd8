package ir.dorravo.utils.common

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build

import java.io.File

/**
 * Collects lowercased device and OS properties; the nullable getters shown can return null only
 * when the wrapped lookup throws.
 */
internal class CommonDeviceInfoHelper(
    private val context: Context
) {
    fun getDeviceBrand(): String? = Build.BRAND.toLowerCase()

    fun getDeviceManufacturer(): String? = Build.MANUFACTURER.toLowerCase()

    fun getDeviceModel(): String? = Build.MODEL.toLowerCase()

    fun getOSVersion(): String? = Build.VERSION.RELEASE.toLowerCase()

    fun getOSVersionCode(): Int = Build.VERSION.SDK_INT

    /**
     * Any failure reading display metrics yields null rather than throwing to the caller.
     */
    fun getScreenDensity(): Int? = runCatching {
        context.resources.displayMetrics.densityDpi
    }.getOrDefault(null)

    fun getScreenSize(): Point {
        val size = Point()
        val metrix = context.resources.displayMetrics
        size.set(metrix.widthPixels, metrix.heightPixels)
        return size
    }

    /**
     * Orientations other than landscape or portrait map to "unknown"; null only when reading the
     * configuration throws.
     */
    fun getScreenOrientation(): String? = runCatching {
        when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            else -> "unknown"
        }
    }.getOrDefault(null)

    /**
     * Read by reflection so a missing field yields null instead of failing; the first supported
     * ABI is the preferred one.
     */
    fun getCpuAbiFromSupportedAbis(): String? {
        val abis: Array<String>? =
            runCatching { Class.forName("android.os.Build").getField("SUPPORTED_ABIS").get(null) as Array<String>? }.getOrNull()
        return if (abis != null && abis.isNotEmpty()) {
            abis[0].toLowerCase()
        } else {
            // Falls back to the single legacy ABI field when the supported-ABI list is absent or
            // empty.
            getCpuAbiFromBuild()?.toLowerCase()
        }
    }

    private fun getCpuAbiFromBuild(): String? = runCatching {
        Class.forName("android.os.Build").getField("CPU_ABI").get(null) as String
    }.getOrNull()

    /**
     * Tries to determine whether the device is rooted, based on the "test-keys" token in the build tags
     * and on the presence of superuser binaries at known paths.
     *
     * @return true if the build is signed with test keys and/or a superuser binary is present at one of
     * the paths checked, false otherwise.
     */
    fun isRooted() =
        (Build.TAGS?.contains("test-keys") == true)
                || listOf(
            "/data/local/bin/su", "/data/local/su", "/data/local/xbin/su", "/sbin/su", "/su/bin", "/su/bin/su",
            "/system/app/SuperSU", "/system/app/SuperSU.apk", "/system/app/Superuser", "/system/app/Superuser.apk",
            "/system/bin/failsafe/su", "/system/bin/su", "/system/sd/xbin/su", "/system/xbin/daemonsu", "/system/xbin/su"
        ).any {
            // A path that cannot be checked counts as not present, so one failure does not abort
            // the whole scan.
            try {
                File(it).exists()
            } catch (e: Exception) {
                false
            }
        }
}
