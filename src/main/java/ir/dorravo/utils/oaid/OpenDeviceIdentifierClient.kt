/*
 * Each fetchInfo call returns a new OaidInfo built from its default constructor, and no service is
 * contacted.
 */
package ir.dorravo.utils.oaid

import android.content.Context
import ir.dorravo.utils.common.OaidInfo

/**
 * Asks the device's open device identifier (OAID) service for its id. Only some vendors' devices
 * have that service; binding to it is not done here, so the OAID stays unavailable.
 */
internal class OpenDeviceIdentifierClient(private val context: Context) {
    var retryCount = 0

    fun fetchInfo(): OaidInfo = OaidInfo()
}
