/*
 * Resume handler for the sound download step: converts the Throwable with fromThrowable, wraps it
 * via wrapError for this pipeline and returns a failed Single, so the error propagates in wrapped
 * form.
 */
package ir.dorravo.notification.push;

import io.reactivex.Single;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SoundErrorFunction extends Lambda implements Function1 {

    public final NotificationPipeline pipeline;

    public SoundErrorFunction(NotificationPipeline notificationPipeline) {
        super(1);
        pipeline = notificationPipeline;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable p1 = (Throwable) obj;
        return Single.error(NotificationPipeline.wrapError(pipeline, NotificationPipeline.fromThrowable(p1)));
    }
}
