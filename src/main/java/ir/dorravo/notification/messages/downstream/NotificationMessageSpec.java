/*
 * Binds the notification adapter factory to a message type, which is 30 for the no-argument
 * constructor.
 */
package ir.dorravo.notification.messages.downstream;

import ir.dorravo.notification.messaging.MessageSpec;

public final class NotificationMessageSpec extends MessageSpec {
    public NotificationMessageSpec() {
        super(30, NotificationMessageAdapterProvider.INSTANCE);
    }

    /**
     * The int argument is not read: this constructor registers the same factory under type 1.
     */
    public NotificationMessageSpec(int i) {
        super(1, NotificationMessageAdapterProvider.INSTANCE);
    }
}
