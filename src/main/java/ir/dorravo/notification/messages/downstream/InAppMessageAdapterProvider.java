/*
 * Creates an InAppMessage.Adapter from the Moshi passed in. InAppMessageSpec holds the shared
 * INSTANCE, and MessageParser invokes it for every message it parses.
 */
package ir.dorravo.notification.messages.downstream;

import com.squareup.moshi.Moshi;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class InAppMessageAdapterProvider extends Lambda implements Function1 {
    public static final InAppMessageAdapterProvider INSTANCE = new InAppMessageAdapterProvider();

    public InAppMessageAdapterProvider() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Moshi moshi = (Moshi) obj;
        // A null Moshi fails here with NullPointerException.
        moshi.getClass();
        return new InAppMessage.Adapter(moshi);
    }
}
