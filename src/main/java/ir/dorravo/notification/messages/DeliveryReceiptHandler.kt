/*
 * Answers an incoming message's request for a delivery receipt by queuing a tracking message of
 * type "Delivery" that carries the original message's track id. The handler is a function on
 * IncomingMessage, reads only its payload map, and passes the receipt to the sender's courier.
 */
package ir.dorravo.notification.messages

import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.notification.messaging.IncomingMessage
import ir.dorravo.notification.messaging.MessageSender
import ir.dorravo.notification.messaging.TrackNotification

internal class DeliveryReceiptHandler(
    private val messageSender: MessageSender
) : ((IncomingMessage) -> Unit) {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(message: IncomingMessage) {
        val messageData = message.payload as Map<String, Any?>

        // check if message requested a delivery receipt
        val deliveryReceiptRequested = messageData["request_delivery"] == true
        // Only a Boolean true opts in; a missing key, false, or the string "true" all compare
        // unequal and end here.
        if (!deliveryReceiptRequested) {
            // no delivery receipt requested, no need to proceed
            return
        }

        if (!messageData.containsKey("track_id")) {
            Mlog.error(
                "Messaging",
                "Cannot send delivery message because original message " +
                        "is missing track_id",
                "Message Data" to messageData
            )
            return
        }
        val originalMessageId = messageData["track_id"] as String
        Mlog.debug("Messaging", "Sending delivery message", "Original Message Id" to originalMessageId)
        // A track id that is present but empty is only logged as a warning, and no receipt is
        // queued.
        if (originalMessageId.isNotEmpty()) {
            val trackNotification = TrackNotification("Delivery", originalMessageId)
            messageSender.courier.newMessage(trackNotification, SendPriority.WHENEVER)
        } else {
            Mlog.warn("Messaging", "Unable to send delivery message", "Original Message Id" to originalMessageId)
        }
    }
}
