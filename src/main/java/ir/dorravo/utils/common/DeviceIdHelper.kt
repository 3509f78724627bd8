/*
 * Gathers device and advertising identifiers: the Android ID, the Amazon Fire advertising ID and
 * ad-tracking setting, a Facebook attribution ID read from that app's content provider, Google
 * advertising info from the injected provider, and an OAID that is fetched through the client and
 * cached.
 */
package ir.dorravo.utils.common

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.provider.Settings

import ir.dorravo.internal.log.Mlog
import ir.dorravo.utils.AdvertisingInfoProvider
import ir.dorravo.utils.oaid.OpenDeviceIdentifierClient

internal class DeviceIdHelper(
    private val context: Context,
    private val openDeviceIdentifierClient: OpenDeviceIdentifierClient,
    private val advertisingInfoProvider: AdvertisingInfoProvider
) {
    /**
     * Cached result of fetchOaidInfo, which is the only place it is replaced.
     */
    var oaidInfo = OaidInfo()
        private set

    fun getAmazonFireAdvertisingId(): String? =
        if (Build.MANUFACTURER == "Amazon") {
            Settings.Secure.getString(context.contentResolver, "advertising_id").toLowerCase()
        } else {
            null
        }

    fun getAmazonFireLimitAdTracking(): Int? =
        if (Build.MANUFACTURER == "Amazon") {
            // Yields 2 when the limit_ad_tracking setting is not present.
            Settings.Secure.getInt(context.contentResolver, "limit_ad_tracking", 2)
        } else {
            null
        }

    val androidId: String? get() =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).toLowerCase()

    val facebookAttributionId: String? get() = runCatching {
        val contentResolver = context.contentResolver
        val projection = arrayOf("aid")
        // Returns null if the provider is missing or the query yields no row, and runCatching
        // turns any thrown exception into null as well.
        val cursor =
            contentResolver.query(Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider"), projection, null, null, null)
                ?: return null
        if (!cursor.moveToFirst()) {
            cursor.close()
            return null
        }
        val attributionId = cursor.getString(cursor.getColumnIndex("aid"))
        cursor.close()
        attributionId.toLowerCase()
    }.getOrDefault(null)

    val googleAdvertisingInfo get() = advertisingInfoProvider.advertisingInfo

    fun fetchOaidInfo(): OaidInfo {
        if (oaidInfo.notAvailable()) {
            var info = OaidInfo()
            try {
                // retryCount lives on the client, so the limit of two attempts is shared across
                // calls. After two failed attempts, later calls skip the loop and store an empty
                // OaidInfo.
                while (info.notAvailable() && openDeviceIdentifierClient.retryCount < 2) {
                    openDeviceIdentifierClient.retryCount++
                    info = openDeviceIdentifierClient.fetchInfo()
                }
            } catch (e: RemoteException) {
                Mlog.warn("Utils", e)
            }
            oaidInfo = info
        }
        return oaidInfo
    }
}
