/*
 * Returns true for any Exception not equal to the pipeline's defaultError, separating real step
 * failures from the value StepObservableFunction emits for successful or unrun steps.
 */
package ir.dorravo.notification.push;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NotDefaultErrorPredicate extends Lambda implements Function1 {

    public final NotificationPipeline pipeline;

    public NotDefaultErrorPredicate(NotificationPipeline notificationPipeline) {
        super(1);
        pipeline = notificationPipeline;
    }

    @Override
    public final Object invoke(Object obj) {
        Exception ex = (Exception) obj;
        return !ex.equals(pipeline.defaultError);
    }
}
