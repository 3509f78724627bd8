/*
 * Builds the JSON adapter for cancel-notification messages from the Moshi it is given.
 * CancelNotificationMessageSpec holds the shared INSTANCE, and MessageParser calls it each time a
 * message is parsed.
 */
package ir.dorravo.notification.messages.downstream;

import com.squareup.moshi.Moshi;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CancelNotificationMessageAdapterProvider extends Lambda implements Function1 {
    public static final CancelNotificationMessageAdapterProvider INSTANCE = new CancelNotificationMessageAdapterProvider();

    public CancelNotificationMessageAdapterProvider() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Moshi moshi = (Moshi) obj;
        // A null Moshi throws NullPointerException here rather than inside the adapter.
        moshi.getClass();
        return new CancelNotificationMessageJsonAdapter(moshi);
    }
}
