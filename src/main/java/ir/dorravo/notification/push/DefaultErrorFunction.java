/*
 * Ignores its argument and returns the pipeline's defaultError, which StepObservableFunction uses
 * to turn every successful step result into that one shared value.
 */
package ir.dorravo.notification.push;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DefaultErrorFunction extends Lambda implements Function1 {

    public final NotificationPipeline pipeline;

    public DefaultErrorFunction(NotificationPipeline notificationPipeline) {
        super(1);
        pipeline = notificationPipeline;
    }

    @Override
    public final Object invoke(Object obj) {
        return pipeline.defaultError;
    }
}
