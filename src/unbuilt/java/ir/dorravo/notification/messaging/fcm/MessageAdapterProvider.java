package ir.dorravo.notification.messaging.fcm;

import ir.dorravo.notification.messaging.MessageCollection;

import unnamed.Function0;
import unnamed.LambdaBase;

/**
 * Lazily creates the adapter for message collections, so it is built only on first use.
 */
public final class MessageAdapterProvider extends LambdaBase implements Function0 {
    public final FcmComponent component;

    public MessageAdapterProvider(FcmComponent fcmComponent) {
        super(0);
        this.component = fcmComponent;
    }

    @Override
    public final Object invoke() {
        return this.component.moshi.adapter(MessageCollection.class);
    }
}
