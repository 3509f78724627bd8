/*
 * A Moshi.Builder step, usable as a function, that adds the registry's two adapters; adapters
 * added this way take precedence over Moshi's built-in ones.
 */
package ir.dorravo.internal.messaging.message

import com.squareup.moshi.Moshi

/** Adds the registry's message and system event adapters to the SDK's Moshi. */
internal class MessageTypesEnhancer(private val registry: MessageRegistry) : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        builder.add(registry.messageTypeAdapter)
        builder.add(registry.systemEventAdapter)
    }
}
