/*
 * Base types for what the SDK sends. Message carries the fields every message serializes, and
 * SystemEvent fixes the type for events. StoredMessage, MessageAdded and TooManyPendingAction are
 * what the store keeps, announces and logs.
 */
package ir.dorravo.internal.messaging.message

import com.squareup.moshi.Json
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.utils.common.IdGenerator
import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.millis
import ir.dorravo.utils.common.nowMillis

/**
 * A message that the SDK sends up to its server in a parcel. [type] tells the server and the
 * message adapter which kind it is; each message has its own id and the time it was made.
 */
abstract class Message(
    @Json(name = "type")
    var type: String,
) {
    /**
     * Every message object gets a new id from IdGenerator when it is built.
     */
    @Json(name = "id")
    var id: String = IdGenerator.generateId(16)

    /**
     * Taken when the object is built, not when it is sent.
     */
    @Json(name = "time")
    var time: Time = millis(nowMillis())

    @Json(name = "signature")
    var signature: String? = null
}

/** A message of the "systemEvent" type; [event] tells the kind of event. */
abstract class SystemEvent(
    @Json(name = "event")
    var event: String,
) : Message("systemEvent")

/** A message waiting in the store until a parcel carries it. */
class StoredMessage(
    val message: Message,
    val sendPriority: SendPriority,
    val signed: Boolean,
)

/** Sent on the store's events when a message is stored. */
class MessageAdded(val message: StoredMessage)

/** Logged with each message that the per-type limit turns away. */
internal class TooManyPendingAction(private val message: Message, private val store: MessageStore) :
        (ir.dorravo.internal.log.MetrixLogger.LogItem) -> Unit {
    override fun invoke(item: ir.dorravo.internal.log.MetrixLogger.LogItem) {
        // Matches the action type of LogItem.aggregate. The store's size is read when a line is
        // held back, not when the action was created.
        item.withData("Message Id", message.id).withData("Stored Messages", store.storedMessages.size)
    }
}
