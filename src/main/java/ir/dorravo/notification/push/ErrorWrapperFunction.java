/*
 * Used by FinalizeStepFunction as its resume handler: the Throwable is converted by fromThrowable,
 * wrapped by wrapError for this pipeline, and re-emitted as a failed Single, so the stream still
 * fails.
 */
package ir.dorravo.notification.push;

import io.reactivex.Single;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorWrapperFunction extends Lambda implements Function1 {

    public final NotificationPipeline pipeline;

    public ErrorWrapperFunction(NotificationPipeline notificationPipeline) {
        super(1);
        pipeline = notificationPipeline;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable p1 = (Throwable) obj;
        return Single.error(NotificationPipeline.wrapError(pipeline, NotificationPipeline.fromThrowable(p1)));
    }
}
