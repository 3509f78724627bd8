/*
 * Supplier behind FcmComponent's lazy objectAdapter. It builds a Moshi adapter for plain Object
 * values such as maps, lists and primitives.
 */
package ir.dorravo.notification.messaging.fcm;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ObjectAdapterProvider extends Lambda implements Function0 {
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
