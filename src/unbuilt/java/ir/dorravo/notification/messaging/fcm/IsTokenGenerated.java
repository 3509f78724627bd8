package ir.dorravo.notification.messaging.fcm;

import unnamed.FragmentCallback;
import unnamed.LambdaBase;

public final class IsTokenGenerated extends LambdaBase implements FragmentCallback {
    public static final IsTokenGenerated INSTANCE = new IsTokenGenerated();

    public IsTokenGenerated() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        FcmTokenStatus fcmTokenStatus = (FcmTokenStatus) obj;
        fcmTokenStatus.getClass();
        // True only for GENERATED; SYNCED and other states give false.
        return Boolean.valueOf(fcmTokenStatus == FcmTokenStatus.GENERATED);
    }
}
