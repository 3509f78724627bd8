/*
 * Builds the update-config message JSON adapter from the given Moshi. UpdateConfigMessageSpec
 * shares the INSTANCE, and MessageParser invokes it on every parse.
 */
package ir.dorravo.notification.messages.downstream;

import com.squareup.moshi.Moshi;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UpdateConfigMessageAdapterProvider extends Lambda implements Function1 {
    public static final UpdateConfigMessageAdapterProvider INSTANCE = new UpdateConfigMessageAdapterProvider();

    public UpdateConfigMessageAdapterProvider() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Moshi moshi = (Moshi) obj;
        // A null Moshi throws NullPointerException before an adapter is built.
        moshi.getClass();
        return new UpdateConfigMessageJsonAdapter(moshi);
    }
}
