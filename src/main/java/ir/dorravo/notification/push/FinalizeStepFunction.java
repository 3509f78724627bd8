/*
 * Passes a deferred build of the notification to runStep under FINALIZE with no fallback, and
 * sends any failure through ErrorWrapperFunction so downstream sees the pipeline's wrapped error.
 */
package ir.dorravo.notification.push;

import android.app.Notification;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Final step using [Notification.Builder], which builds the [Notification].
 */
public final class FinalizeStepFunction extends Lambda implements Function1 {

    public final NotificationPipeline pipeline;

    public FinalizeStepFunction(NotificationPipeline notificationPipeline) {
        super(1);
        pipeline = notificationPipeline;
    }

    public final Single buildFinalize(Notification.Builder builder) {
        NotificationPipeline notificationPipeline = pipeline;
        NotificationStepType notificationStepType = NotificationStepType.FINALIZE;
        // fromCallable defers buildNotification until subscription, so nothing is built here and
        // any exception it throws becomes an error of the Single.
        Single fromCallable = Single.fromCallable(() -> NotificationPipeline.buildNotification(notificationPipeline, builder));
        Single stepSingle = notificationPipeline.runStep(notificationStepType, fromCallable, null);
        // runStep may return null; that case, like a null from onErrorResumeNext, falls through to
        // the IllegalStateException below, so the caller always gets a Single, failed when
        // finalize could not run.
        if (stepSingle != null) {
            ErrorWrapperFunction errorWrapper = new ErrorWrapperFunction(pipeline);
            Single resumed = stepSingle.onErrorResumeNext(error -> (SingleSource) errorWrapper.invoke(error));
            if (resumed != null) {
                return resumed;
            }
        }
        return Single.error(new IllegalStateException("Cannot continue notification building due to failure in finalize step "));
    }

    @Override
    public final Object invoke(Object obj) {
        return buildFinalize((Notification.Builder) obj);
    }
}
