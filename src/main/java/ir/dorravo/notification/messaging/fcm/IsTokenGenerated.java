/*
 * Predicate that is true only for FcmTokenStatus.GENERATED, shared through INSTANCE. A null status
 * throws NullPointerException rather than returning false.
 */
package ir.dorravo.notification.messaging.fcm;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IsTokenGenerated extends Lambda implements Function1 {
    public static final IsTokenGenerated INSTANCE = new IsTokenGenerated();

    public IsTokenGenerated() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        FcmTokenStatus fcmTokenStatus = (FcmTokenStatus) obj;
        fcmTokenStatus.getClass();
        return Boolean.valueOf(fcmTokenStatus == FcmTokenStatus.GENERATED);
    }
}
