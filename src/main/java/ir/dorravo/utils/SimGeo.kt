/*
 * Holds two permission-gated readers and their results. SimInfoHelper reads the subscriber id and
 * the first active subscription. GeoUtils picks the newest last-known fix across the enabled
 * providers and reverse-geocodes it into a GeoInfo with an optional AddressInfo. Every reader runs
 * inside runCatching, so a denied permission, a missing service or a platform exception all end as
 * null.
 */
package ir.dorravo.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

/** The SIM's identifiers and subscription, where the app may read them. */
internal class SimInfoHelper(@JvmField val context: Context) {
    /**
     * Kotlin's lazy looks the service up on the first value read and keeps that result, null
     * included, for later calls.
     */
    @JvmField
    val telephonyManager: Lazy<TelephonyManager?> = lazy { context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImsi(): String? = runCatching {
        // An early return from inside the inline runCatching leaves getImsi with null.
        if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") != 0) return null
        telephonyManager.value?.subscriberId
    }.getOrNull()

    @SuppressLint("MissingPermission")
    fun activeSubscriptionInfo(): SubscriptionInfo? = runCatching {
        // Only the first active subscription is returned; an empty or null list gives null.
        if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") != 0) return null
        (context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager?)?.activeSubscriptionInfoList?.firstOrNull()
    }.getOrNull()
}

/** Where the device was last located, with the address there when the platform can tell it. */
class GeoInfo(@JvmField val lat: Double, @JvmField val lon: Double, @JvmField val address: AddressInfo?)

/**
 * Every field is nullable because the geocoder may leave any part unknown; lat and lon are set
 * only when the address reports having them.
 */
class AddressInfo(
    @JvmField val featureName: String?, @JvmField val adminArea: String?, @JvmField val subAdminArea: String?,
    @JvmField val locality: String?, @JvmField val subLocality: String?, @JvmField val thoroughfare: String?,
    @JvmField val subThoroughfare: String?, @JvmField val premises: String?, @JvmField val postalCode: String?,
    @JvmField val countryCode: String?, @JvmField val countryName: String?, @JvmField val lat: Double?, @JvmField val lon: Double?,
)

/** The last known location, only with a location permission. */
internal class GeoUtils(private val context: Context) {
    @SuppressLint("MissingPermission")
    fun getGeoInfo(): GeoInfo? = runCatching {
        // Either the fine or the coarse location permission is enough.
        val permitted = listOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
            .any { context.checkCallingOrSelfPermission(it) == 0 }
        if (!permitted) return null
        // The cast is non-null, so a missing location service throws, and runCatching turns that
        // into null.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only enabled providers are asked, and the newest fix wins: a GPS fix stamped 1000 loses
        // to a network fix stamped 2000. With no fix at all, the result is null.
        val location = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            ?: return null
        // The blocking getFromLocation asks for at most one address; an exception from it ends the
        // whole call as null, location included.
        @Suppress("DEPRECATION")
        val address = if (Geocoder.isPresent()) {
            Geocoder(context).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()?.let {
                AddressInfo(it.featureName, it.adminArea, it.subAdminArea, it.locality, it.subLocality, it.thoroughfare,
                    it.subThoroughfare, it.premises, it.postalCode, it.countryCode, it.countryName,
                    if (it.hasLatitude()) it.latitude else null, if (it.hasLongitude()) it.longitude else null)
            }
        } else null
        GeoInfo(location.latitude, location.longitude, address)
    }.getOrNull()
}
