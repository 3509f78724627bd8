package ir.dorravo.notification.messaging;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Passes only messages whose numeric type matches this spec, so each subscriber parses just its
 * own kind.
 */
public final class MessageTypeFilter extends Lambda implements Function1 {
    public final MessageType2 type;

    public MessageTypeFilter(MessageType2 messageType2) {
        super(1);
        this.type = messageType2;
    }

    @Override
    public final Object invoke(Object obj) {
        IncomingMessage incomingMessage = (IncomingMessage) obj;
        incomingMessage.getClass();
        return Boolean.valueOf(incomingMessage.type == this.type.type);
    }
}
