package ir.dorravo.notification.messaging.fcm;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.utils.common.Reflection;

import unnamed.xj4;
import unnamed.yj4;

public abstract class FcmTokenRegistrar {

    /**
     * Passes the token by reflection to two optional modules; a failure in one is only logged and
     * never stops the other or reaches the caller.
     */
    public static void registerToken(String token) {
        // A null token throws NullPointerException here, before either module is called.
        token.getClass();
        String str = "FcmToken";
        Object analyticsResult;
        try {
            analyticsResult = Reflection.invokeStaticMethod("ir.dorravo.analytics.MetrixAnalytics$User", "setFcmToken", new Class[]{String.class}, new Object[]{token});
        } catch (Throwable throwable) {
            // Any Throwable, including a missing class or method, is wrapped here instead of
            // propagating, so the attribution step still runs.
            analyticsResult = new xj4(throwable);
        }
        if (!(analyticsResult instanceof xj4)) {
            Mlog.INSTANCE.info(str, "Analytics Registration done");
        }
        Throwable analyticsError = yj4.a(analyticsResult);
        if (analyticsError != null) {
            Mlog.INSTANCE.warn(str, "Analytics Registration failed", analyticsError);
        }
        Object attributionResult;
        try {
            attributionResult = Reflection.invokeStaticMethod("ir.dorravo.attribution.MetrixAttribution", "setPushToken", new Class[]{String.class}, new Object[]{token});
        } catch (Throwable throwable) {
            attributionResult = new xj4(throwable);
        }
        if (!(attributionResult instanceof xj4)) {
            Mlog.INSTANCE.info(str, "Attribution Registration done");
        }
        Throwable attributionError = yj4.a(attributionResult);
        if (attributionError != null) {
            Mlog.INSTANCE.warn(str, "Attribution Registration failed", attributionError);
        }
    }
}
