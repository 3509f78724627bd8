package ir.dorravo.notification.push;

import io.reactivex.Single;

import unnamed.CoroutineLauncherKt;
import unnamed.FragmentCallback;
import unnamed.LambdaBase;

public final class ErrorWrapperFunction extends LambdaBase implements FragmentCallback {

    public final NotificationPipeline pipeline;

    public ErrorWrapperFunction(NotificationPipeline notificationPipeline) {
        super(1);
        pipeline = notificationPipeline;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable p1 = (Throwable) obj;
        // Every failure is converted and wrapped by the pipeline before being re-emitted, so
        // callers only ever see the pipeline's own error form.
        return Single.error(NotificationPipeline.wrapError(pipeline, CoroutineLauncherKt.fromThrowable(p1)));
    }
}
