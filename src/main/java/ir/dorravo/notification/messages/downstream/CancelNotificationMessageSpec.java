/*
 * Binds message type 34 to the cancel-notification adapter factory, so MessageTypeFilter routes
 * only type-34 messages to it.
 */
package ir.dorravo.notification.messages.downstream;

import ir.dorravo.notification.messaging.MessageSpec;

public final class CancelNotificationMessageSpec extends MessageSpec {
    public CancelNotificationMessageSpec() {
        super(34, CancelNotificationMessageAdapterProvider.INSTANCE);
    }
}
