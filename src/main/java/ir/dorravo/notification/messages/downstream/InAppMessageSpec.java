/*
 * Binds message type 100 to the in-app message adapter factory.
 */
package ir.dorravo.notification.messages.downstream;

import ir.dorravo.notification.messaging.MessageSpec;

public final class InAppMessageSpec extends MessageSpec {
    public InAppMessageSpec() {
        super(100, InAppMessageAdapterProvider.INSTANCE);
    }
}
