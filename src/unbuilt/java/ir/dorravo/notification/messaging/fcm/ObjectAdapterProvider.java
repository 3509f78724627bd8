package ir.dorravo.notification.messaging.fcm;

import unnamed.Function0;
import unnamed.LambdaBase;

/**
 * Lazily gives an adapter for untyped JSON values built from the component's Moshi.
 */
public final class ObjectAdapterProvider extends LambdaBase implements Function0 {
    public final FcmComponent component;

    public ObjectAdapterProvider(FcmComponent fcmComponent) {
        super(0);
        this.component = fcmComponent;
    }

    @Override
    public final Object invoke() {
        return this.component.moshi.adapter(Object.class);
    }
}
