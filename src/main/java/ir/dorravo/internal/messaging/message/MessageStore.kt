/*
 * Keeps three views of the waiting messages in step: the list, their ids and a count per type.
 * removeMessages updates all three for each message it actually removes.
 */
package ir.dorravo.internal.messaging.message

import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.utils.common.rx.PublishRelay
import java.util.Collections

/**
 * The messages waiting to be posted, with their ids and the number pending of each type. The
 * courier adds to it; a posted parcel takes its messages away.
 */
class MessageStore(
    private val moshi: MetrixMoshi,
    val metrixConfig: MetrixConfig,
) {
    /**
     * Each single call is atomic, but a sequence of calls is not. Copies are taken while holding
     * this list's lock.
     */
    val storedMessages: MutableList<StoredMessage> = Collections.synchronizedList(mutableListOf())
    val storedMessageIds: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())
    val typeCounts: MutableMap<String, Int> = Collections.synchronizedMap(mutableMapOf())
    val storeEvents = PublishRelay<MessageAdded>()

    val messageAdapter
        get() = moshi.adapter(Message::class.java)

    /** The messages now waiting, oldest first. */
    fun readMessages(): List<StoredMessage> = synchronized(storedMessages) { storedMessages.toList() }

    /** Takes away messages that a parcel has carried. */
    fun removeMessages(messages: List<StoredMessage>) {
        messages.forEach { stored ->
            if (storedMessages.remove(stored)) {
                storedMessageIds.remove(stored.message.id)
                // Example: a count of 3 becomes 2, and a type with no entry becomes 0, since the
                // default 1 minus 1 is 0.
                typeCounts[stored.message.type] = (typeCounts[stored.message.type] ?: 1) - 1
            }
        }
    }
}
