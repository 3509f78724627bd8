package ir.dorravo.notification.messages.downstream;

import ir.dorravo.notification.messaging.MessageType2;

public final class UpdateConfigMessageSpec extends MessageType2 {
    public UpdateConfigMessageSpec() {
        // Type code 61 routes config updates to this spec.
        super(61, UpdateConfigMessageAdapterProvider.INSTANCE);
    }
}
