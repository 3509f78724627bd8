/*
 * Hands a new push token to two optional modules, analytics first and then attribution, by calling
 * a static setter on each through reflection. Each call's outcome is logged under the tag
 * "FcmToken" as done or failed. A failure in the analytics step is only logged, so the attribution
 * step still runs.
 */
package ir.dorravo.notification.messaging.fcm;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.utils.common.Reflection;

import kotlin.Result;


public abstract class FcmTokenRegistrar {

    public static void registerToken(String token) {
        // Throws NullPointerException on a null token before either module is called.
        token.getClass();
        String str = "FcmToken";
        Object analyticsResult;
        try {
            analyticsResult = Reflection.invokeStaticMethod("ir.dorravo.analytics.MetrixAnalytics$User", "setFcmToken", new Class[]{String.class}, new Object[]{token});
        } catch (Throwable throwable) {
            // Any throwable from the reflective call is wrapped in Result.Failure, so a thrown
            // error and a returned failure take the same logging path below.
            analyticsResult = new Result.Failure(throwable);
        }
        if (!(analyticsResult instanceof Result.Failure)) {
            Mlog.INSTANCE.info(str, "Analytics Registration done");
        }
        // The error is taken from the failure, or is null on success, and a warning is logged only
        // when it is non-null.
        Throwable analyticsError = analyticsResult instanceof Result.Failure ? ((Result.Failure) analyticsResult).exception : null;
        if (analyticsError != null) {
            Mlog.INSTANCE.warn(str, "Analytics Registration failed", analyticsError);
        }
        Object attributionResult;
        try {
            attributionResult = Reflection.invokeStaticMethod("ir.dorravo.attribution.MetrixAttribution", "setPushToken", new Class[]{String.class}, new Object[]{token});
        } catch (Throwable throwable) {
            attributionResult = new Result.Failure(throwable);
        }
        if (!(attributionResult instanceof Result.Failure)) {
            Mlog.INSTANCE.info(str, "Attribution Registration done");
        }
        Throwable attributionError = attributionResult instanceof Result.Failure ? ((Result.Failure) attributionResult).exception : null;
        if (attributionError != null) {
            Mlog.INSTANCE.warn(str, "Attribution Registration failed", attributionError);
        }
    }
}
