package ir.dorravo.utils

import android.content.Context
import ir.dorravo.internal.log.Mlog

/** The Google advertising id and whether the user limits ad tracking. */
data class AdvertisingInfo(val advertisingId: String?, val isLimitAdTrackingEnabled: Boolean?)

/**
 * Reads the advertising info from Google Play services' ads identifier, when the app bundles it
 * and the device has Play services; otherwise there is none.
 */
internal class AdvertisingInfoProvider(private val context: Context) {
    val advertisingInfo: AdvertisingInfo?
        get() = runCatching {
            val client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
            val info = client.getMethod("getAdvertisingIdInfo", Context::class.java).invoke(null, context)!!
            AdvertisingInfo(
                info.javaClass.getMethod("getId").invoke(info) as String?,
                info.javaClass.getMethod("isLimitAdTrackingEnabled").invoke(info) as Boolean?,
            )
        }.onFailure { Mlog.debug("Utils", "No advertising info", "Reason" to it.toString()) }.getOrNull()
}
