package ir.dorravo.notification.messages.downstream;

import com.squareup.moshi.Moshi;

import unnamed.FragmentCallback;
import unnamed.LambdaBase;

/**
 * Supplies the in-app message adapter, so each parse gets an adapter bound to the Moshi instance
 * it was given.
 */
public final class InAppMessageAdapterProvider extends LambdaBase implements FragmentCallback {
    public static final InAppMessageAdapterProvider INSTANCE = new InAppMessageAdapterProvider();

    public InAppMessageAdapterProvider() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Moshi moshi = (Moshi) obj;
        moshi.getClass();
        return new InAppMessage.Adapter(moshi);
    }
}
