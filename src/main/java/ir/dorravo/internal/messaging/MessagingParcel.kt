/*
 * Parcel classes for posting. MessagingParcel passes all its fields to Parcel. StampedParcel
 * copies an existing parcel's fields and adds its stamps to the JSON.
 */
package ir.dorravo.internal.messaging

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.internal.messaging.message.Message
import ir.dorravo.internal.messaging.stamp.ParcelStamp

/** A parcel of the messages that one post carries. */
internal open class MessagingParcel(
    parcelId: String,
    source: String,
    platform: String,
    customUserId: String?,
    automationUserId: String?,
    metrixUserId: String?,
    messages: List<Message>,
) : Parcel(parcelId, source, platform, customUserId, automationUserId, metrixUserId, messages)

/** A parcel with the stamps that describe the app and the device, each under its name. */
internal class StampedParcel(parcel: MessagingParcel, val stamps: List<ParcelStamp>) : MessagingParcel(
    parcel.parcelId, parcel.source, parcel.platform, parcel.customUserId, parcel.automationUserId,
    parcel.metrixUserId, parcel.messages,
) {
    override fun writeJson(moshi: Moshi, writer: JsonWriter) {
        // The parcel's fields are written first. Each stamp is then written as one more name in
        // the same object, so super.writeJson must leave that object open.
        super.writeJson(moshi, writer)
        stamps.forEach { stamp ->
            writer.name(stamp.name)
            stamp.toJson(moshi, writer)
        }
    }
}
