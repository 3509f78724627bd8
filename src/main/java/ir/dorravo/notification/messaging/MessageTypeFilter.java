/*
 * Predicate used by MessageRelay.observeType to keep only messages whose type equals the spec's
 * type. For example, type 100 passes only for InAppMessageSpec.
 */
package ir.dorravo.notification.messaging;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MessageTypeFilter extends Lambda implements Function1 {
    public final MessageSpec type;

    public MessageTypeFilter(MessageSpec messageSpec) {
        super(1);
        this.type = messageSpec;
    }

    @Override
    public final Object invoke(Object obj) {
        IncomingMessage incomingMessage = (IncomingMessage) obj;
        incomingMessage.getClass();
        return Boolean.valueOf(incomingMessage.type == this.type.type);
    }
}
