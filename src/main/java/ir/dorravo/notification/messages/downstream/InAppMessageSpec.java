package ir.dorravo.notification.messages.downstream;

import ir.dorravo.notification.messaging.MessageType2;

public final class InAppMessageSpec extends MessageType2 {
    public InAppMessageSpec() {
        // Type code 100 routes incoming messages to this spec.
        super(100, InAppMessageAdapterProvider.INSTANCE);
    }
}
