package ir.dorravo.notification.messages.downstream;

import com.squareup.moshi.Moshi;

import unnamed.FragmentCallback;
import unnamed.LambdaBase;

/**
 * Builds the notification message JSON adapter on demand, so a spec holds a factory and not a live
 * adapter.
 */
public final class NotificationMessageAdapterProvider extends LambdaBase implements FragmentCallback {
    public static final NotificationMessageAdapterProvider INSTANCE = new NotificationMessageAdapterProvider();

    public NotificationMessageAdapterProvider() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Moshi moshi = (Moshi) obj;
        moshi.getClass();
        return new NotificationMessageJsonAdapter(moshi);
    }
}
