/*
 * Invokes the step's build action and returns Unit, discarding any result, so it can serve as the
 * callable that StepObservableFunction wraps into a Single.
 */
package ir.dorravo.notification.push;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class StepRunnerAction extends Lambda implements Function0 {

    public final BuildStep buildStep;

    public StepRunnerAction(BuildStep step) {
        super(0);
        buildStep = step;
    }

    @Override
    public final Object invoke() {
        buildStep.build.invoke();
        return Unit.INSTANCE;
    }
}
