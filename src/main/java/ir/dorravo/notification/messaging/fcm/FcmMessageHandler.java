/*
 * Decides whether an FCM data map belongs to this messaging layer by reading its courier entry,
 * and if so queues it on the CPU executor as an FcmMessageTask.
 */
package ir.dorravo.notification.messaging.fcm;

import ir.dorravo.internal.ExecutorsKt;

import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class FcmMessageHandler implements FcmHandler {
    public final FcmComponent component;

    public FcmMessageHandler(FcmComponent fcmComponent) {
        fcmComponent.getClass();
        this.component = fcmComponent;
    }

    @Override
    public final boolean onMessageReceived(Map map) {
        Locale locale;
        String lowerCaseCourier = null;
        // A null map or a missing courier key leaves the value null, so the comparison below fails
        // and the method returns false.
        String courier = map == null ? null : (String) map.get("courier");
        if (courier != null) {
            locale = Locale.ROOT;
            // Lowercasing under Locale.ROOT makes the match case-insensitive and independent of
            // the device locale.
            lowerCaseCourier = courier.toLowerCase(locale);
            lowerCaseCourier.getClass();
        }
        if (!Intrinsics.areEqual(lowerCaseCourier, "metrix")) {
            return false;
        }
        ExecutorsKt.cpuExecutor(new FcmMessageTask(this, map));
        // Returning true tells the caller the message was claimed; FcmMessageTask does the
        // processing.
        return true;
    }
}
