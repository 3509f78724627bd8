/*
 * Accepts new messages into the post office's MessageStore. It rejects a message whose id is
 * already stored, and one whose type has reached its pending limit. Otherwise it records the
 * message, its id and its type count, emits a MessageAdded event and announces the send priority.
 * Push tokens take the same path as immediate FCMToken messages.
 */
package ir.dorravo.internal.messaging.message

import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.FCMToken
import ir.dorravo.internal.messaging.PostOffice
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.internal.messaging.SendPriorityChanged
import ir.dorravo.utils.common.millis

/**
 * Stores new messages in the post office's [MessageStore] and announces their send priority.
 */
class MessageCourier(
    private val postOffice: PostOffice
) {

    fun newMessage(message: Message, sendPriority: SendPriority, signed: Boolean = false) {
        val messageStore = postOffice.messageStore
        if (messageStore.storedMessageIds.contains(message.id)) {
            Mlog.error("EventStore", "Attempted to store message with duplicate id", "Message" to messageStore.messageAdapter.toJson(message))
            return
        }

        // The limit defaults to 1000 from maxPendingMessagesPerType, so with 1000 messages of a
        // type pending, the next one of that type is dropped.
        val pendingCount = messageStore.typeCounts[message.type] ?: 0
        if (pendingCount >= messageStore.metrixConfig.getInteger("maxPendingMessagesPerType", 1000)) {
            Mlog.warn
                .message("Ignoring message with type ${message.type}, too many messages of this type are already pending")
                .withTag("EventStore")
                .withData("Pending Count", messageStore.typeCounts[message.type])
                .aggregate("message_type_limit", millis(500L), TooManyPendingAction(message, messageStore))
                .log()
            return
        }

        val storedMessage = StoredMessage(message, sendPriority, signed)
        // The list, id set and type count are updated together so that later duplicate and limit
        // checks see this message.
        messageStore.storedMessages.add(storedMessage)
        messageStore.storedMessageIds.add(message.id)
        messageStore.storeEvents.accept(MessageAdded(storedMessage))
        val type = message.type
        messageStore.typeCounts[type] = (messageStore.typeCounts[type] ?: 0) + 1

        postOffice.priorityChanges.accept(SendPriorityChanged(sendPriority))
    }

    fun pushTokenReceived(token: String?) {
        // Null or empty tokens are dropped without creating a message.
        if (token.isNullOrEmpty()) {
            return
        }
        this.newMessage(FCMToken(token), SendPriority.IMMEDIATE)
    }
}
