/*
 * Builds the notification message JSON adapter from the given Moshi. Both NotificationMessageSpec
 * constructors share this one INSTANCE, and MessageParser calls it anew for each message.
 */
package ir.dorravo.notification.messages.downstream;

import com.squareup.moshi.Moshi;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NotificationMessageAdapterProvider extends Lambda implements Function1 {
    public static final NotificationMessageAdapterProvider INSTANCE = new NotificationMessageAdapterProvider();

    public NotificationMessageAdapterProvider() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Moshi moshi = (Moshi) obj;
        // A null Moshi throws NullPointerException here.
        moshi.getClass();
        return new NotificationMessageJsonAdapter(moshi);
    }
}
