/*
 * Binds message type 61 to the update-config adapter factory.
 */
package ir.dorravo.notification.messages.downstream;

import ir.dorravo.notification.messaging.MessageSpec;

public final class UpdateConfigMessageSpec extends MessageSpec {
    public UpdateConfigMessageSpec() {
        super(61, UpdateConfigMessageAdapterProvider.INSTANCE);
    }
}
