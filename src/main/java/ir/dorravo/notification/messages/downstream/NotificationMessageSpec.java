package ir.dorravo.notification.messages.downstream;

import ir.dorravo.notification.messaging.MessageType2;

public final class NotificationMessageSpec extends MessageType2 {
    public NotificationMessageSpec() {
        super(30, NotificationMessageAdapterProvider.INSTANCE);
    }

    /**
     * The int argument is ignored; this form registers type code 1 with the same adapter.
     */
    public NotificationMessageSpec(int i) {
        super(1, NotificationMessageAdapterProvider.INSTANCE);
    }
}
