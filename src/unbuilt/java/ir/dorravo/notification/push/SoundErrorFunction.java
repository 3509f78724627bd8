package ir.dorravo.notification.push;

import io.reactivex.Single;

import unnamed.CoroutineLauncherKt;
import unnamed.FragmentCallback;
import unnamed.LambdaBase;

public final class SoundErrorFunction extends LambdaBase implements FragmentCallback {

    public final NotificationPipeline pipeline;

    public SoundErrorFunction(NotificationPipeline notificationPipeline) {
        super(1);
        pipeline = notificationPipeline;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable p1 = (Throwable) obj;
        // Same wrapping as ErrorWrapperFunction, kept separate for the sound download step.
        return Single.error(NotificationPipeline.wrapError(pipeline, CoroutineLauncherKt.fromThrowable(p1)));
    }
}
