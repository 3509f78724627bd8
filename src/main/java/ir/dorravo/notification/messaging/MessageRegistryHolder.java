package ir.dorravo.notification.messaging;

import ir.dorravo.internal.messaging.message.MessageRegistry;

/**
 * Holds a registry that must not be null; the constructor rejects null.
 */
public final class MessageRegistryHolder {
    public final MessageRegistry registry;

    public MessageRegistryHolder(MessageRegistry messageRegistry) {
        messageRegistry.getClass();
        this.registry = messageRegistry;
    }
}
