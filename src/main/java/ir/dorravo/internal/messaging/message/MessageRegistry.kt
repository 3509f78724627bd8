/*
 * Holds two polymorphic adapters. One picks Message subtypes by the type field. The other picks
 * SystemEvent subtypes by the event field. SystemEvent itself is registered as the systemEvent
 * message type.
 */
package ir.dorravo.internal.messaging.message

import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.utils.moshi.PolymorphicAdapter

internal class MessageRegistry(val metrixMoshi: MetrixMoshi) {
    val messageTypeAdapter =
        PolymorphicAdapter(Message::class.java, "type")

    val systemEventAdapter =
        PolymorphicAdapter(SystemEvent::class.java, "event")

    /**
     * Registered at construction, so systemEvent exists before any custom type is added.
     */
    init {
        messageTypeAdapter.withSubtype(
            SystemEvent::class.java,
            "systemEvent"
        )
    }

    fun register() {
        metrixMoshi.enhance(MessageTypesEnhancer(this))
    }

    fun <T : Message> withCustomMessage(label: String, type: Class<T>) {
        messageTypeAdapter.withSubtype(type, label)
    }

    fun <T : SystemEvent> withSystemEvent(event: String, type: Class<T>) {
        systemEventAdapter.withSubtype(type, event)
    }
}
