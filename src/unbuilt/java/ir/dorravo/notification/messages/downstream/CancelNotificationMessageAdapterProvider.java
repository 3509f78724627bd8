package ir.dorravo.notification.messages.downstream;

import com.squareup.moshi.Moshi;

import unnamed.FragmentCallback;
import unnamed.LambdaBase;

/**
 * Function object that builds the JSON adapter for cancel-notification messages from a Moshi
 * instance, so one shared instance can serve every message of that type.
 */
public final class CancelNotificationMessageAdapterProvider extends LambdaBase implements FragmentCallback {
    public static final CancelNotificationMessageAdapterProvider INSTANCE = new CancelNotificationMessageAdapterProvider();

    public CancelNotificationMessageAdapterProvider() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Moshi moshi = (Moshi) obj;
        // Fails at once if Moshi is null, before any adapter is built.
        moshi.getClass();
        return new CancelNotificationMessageJsonAdapter(moshi);
    }
}
