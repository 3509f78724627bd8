package ir.dorravo.notification.messages.downstream;

import ir.dorravo.notification.messaging.MessageType2;

public final class CancelNotificationMessageSpec extends MessageType2 {
    public CancelNotificationMessageSpec() {
        // Type code 34 ties incoming messages to this parser.
        super(34, CancelNotificationMessageAdapterProvider.INSTANCE);
    }
}
