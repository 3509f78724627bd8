/*
 * Keeps stamps keyed by name and attaches every registered stamp to each parcel that is not yet
 * stamped.
 */
package ir.dorravo.internal.messaging.stamp

import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.MessagingParcel
import ir.dorravo.internal.messaging.StampedParcel

internal class StampRegistry {
    private val stamps: MutableMap<String, ParcelStamp> = mutableMapOf()

    /**
     * A stamp whose name is already registered replaces the earlier one.
     */
    fun registerStamp(stamp: ParcelStamp) =
        stamps.put(stamp.name, stamp)

    /**
     * If several stamps in the list share a name, the last one wins.
     */
    fun registerStamps(stampList: List<ParcelStamp>) =
        stamps.putAll(stampList.associateBy { it.name })

    internal fun stampParcel(parcel: MessagingParcel): StampedParcel {
        // Already stamped parcels are returned unchanged, so they are never stamped twice.
        if (parcel is StampedParcel)
            return parcel
        Mlog.debug(
            "Messaging",
            "Creating parcel stamps", "Available Stamps" to stamps.keys
        )
        return StampedParcel(parcel, stamps.values.toList())
    }
}
