/*
 * Supplier that FcmComponent wraps in a Lazy, so the Moshi adapter for MessageCollection is built
 * from the component's moshi once, on first use.
 */
package ir.dorravo.notification.messaging.fcm;

import ir.dorravo.notification.messaging.MessageCollection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessageAdapterProvider extends Lambda implements Function0 {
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
