/*
 * Data holders for network descriptions, plus three function objects that each fetch one system
 * service from a NetworkInfoHelper's context. Every invocation calls getSystemService again and
 * nothing is cached here; a missing service comes back as null.
 */
package ir.dorravo.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager

/** The kind of the device's current network, as the connection stamp sends it. */
open class NetworkInfo(@JvmField val connectionType: String)

/** A cellular network with its type, generation, operator codes and cell. */
class MobileNetworkInfo(
    @JvmField val networkType: String,
    @JvmField val networkGeneration: String,
    @JvmField val mnc: Int?,
    @JvmField val mcc: Int?,
    @JvmField val gsmCid: Int?,
    @JvmField val gsmLac: Int?,
) : NetworkInfo("cellular")

/** The system services that the network helper reads, looked up on first use. */
internal class TelephonyProvider(private val helper: NetworkInfoHelper) : () -> TelephonyManager? {
    override fun invoke() = helper.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
}

internal class ConnectivityProvider(private val helper: NetworkInfoHelper) : () -> ConnectivityManager? {
    override fun invoke() = helper.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
}

internal class WifiProvider(private val helper: NetworkInfoHelper) : () -> WifiManager? {
    /**
     * The Wi-Fi manager is taken from the application context, so it holds no reference to a
     * shorter-lived context.
     */
    override fun invoke() = helper.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
}
