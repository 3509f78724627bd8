package ir.dorravo.notification.push;

import unnamed.FragmentCallback;
import unnamed.LambdaBase;

public final class DefaultErrorFunction extends LambdaBase implements FragmentCallback {

    public final NotificationPipeline pipeline;

    public DefaultErrorFunction(NotificationPipeline notificationPipeline) {
        super(1);
        pipeline = notificationPipeline;
    }

    @Override
    public final Object invoke(Object obj) {
        // Ignores its input, so a successful step is mapped to the shared default error marker.
        return pipeline.defaultError;
    }
}
