/*
 * Reads build fields, telephony and Wi-Fi identifiers and display metrics for one context. Every
 * identifier lookup is wrapped in runCatching, so a platform refusal yields null instead of an
 * exception.
 */
package ir.dorravo.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import ir.dorravo.utils.common.toLowerCase

/** The device's model, vendor, identifiers and screen, as the device stamp sends them. */
internal class DeviceInfoHelper(private val context: Context) {
    /**
     * Build fields go through the toLowerCase extension from utils.common.
     */
    fun deviceModel(): String? = Build.MODEL.toLowerCase()

    fun deviceVendor(): String? = Build.MANUFACTURER.toLowerCase()

    /** Only with the phone state permission, and only where the platform still gives it. */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(): String? = runCatching {
        // Zero is PackageManager.PERMISSION_GRANTED; the return leaves getImei itself, since
        // runCatching is inline.
        if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") != 0) return null
        // Where the platform refuses deviceId with a SecurityException, runCatching turns it into
        // null.
        @Suppress("DEPRECATION")
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.deviceId
    }.getOrNull()

    @SuppressLint("HardwareIds")
    fun getMacAddress(): String? = runCatching {
        // There is no permission check here: the Wi-Fi service is asked for through the
        // application context, and any exception becomes null.
        @Suppress("DEPRECATION")
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.connectionInfo?.macAddress
    }.getOrNull()

    fun getScreenInfo(): ScreenInfo {
        val metrics = context.resources.displayMetrics
        val configuration = context.resources.configuration
        // Any orientation other than landscape or portrait, undefined included, is reported as
        // unknown.
        val orientation = when (configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            else -> "unknown"
        }
        // Only the long bits of screenLayout are compared: SCREENLAYOUT_LONG_YES gives long, while
        // LONG_NO or an undefined value gives normal.
        val format = if (configuration.screenLayout and Configuration.SCREENLAYOUT_LONG_MASK == Configuration.SCREENLAYOUT_LONG_YES) "long" else "normal"
        // The size is the raw masked value, for example 2 for SCREENLAYOUT_SIZE_NORMAL or 3 for
        // LARGE, not a name.
        return ScreenInfo(
            configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK,
            metrics.widthPixels, metrics.heightPixels, metrics.densityDpi, orientation, format,
        )
    }

    companion object {
        /**
         * JvmStatic makes these callable from Java as static methods that need no context.
         */
        @JvmStatic
        fun getDisplayName(): String? = Build.DISPLAY.toLowerCase()

        @JvmStatic
        fun getBootloaderVersion(): String? = Build.BOOTLOADER.toLowerCase()
    }
}
