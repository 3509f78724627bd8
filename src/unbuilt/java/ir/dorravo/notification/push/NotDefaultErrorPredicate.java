package ir.dorravo.notification.push;

import unnamed.FragmentCallback;
import unnamed.LambdaBase;

public final class NotDefaultErrorPredicate extends LambdaBase implements FragmentCallback {

    public final NotificationPipeline pipeline;

    public NotDefaultErrorPredicate(NotificationPipeline notificationPipeline) {
        super(1);
        pipeline = notificationPipeline;
    }

    @Override
    public final Object invoke(Object obj) {
        // Keeps only real failures by dropping the success marker. This relies on equals against
        // the single shared defaultError instance.
        Exception ex = (Exception) obj;
        return !ex.equals(pipeline.defaultError);
    }
}
