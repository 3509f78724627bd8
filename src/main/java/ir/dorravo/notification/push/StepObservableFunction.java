/*
 * Turns one BuildStep into an Observable that emits exactly one Exception and then completes. The
 * build action, and the fallback when present, are wrapped with safeSingleFromCallable and handed
 * to runStep under the step's type; success maps to the pipeline's defaultError, a failure emits
 * the error itself, and a null from runStep also yields defaultError.
 */
package ir.dorravo.notification.push;

import io.reactivex.Observable;
import io.reactivex.Single;

import ir.dorravo.notification.utils.rx.RxUtilsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StepObservableFunction extends Lambda implements Function1 {

    public final NotificationPipeline pipeline;

    public StepObservableFunction(NotificationPipeline notificationPipeline) {
        super(1);
        pipeline = notificationPipeline;
    }

    public final Observable buildStepObservable(BuildStep buildStep) {
        NotificationPipeline notificationPipeline = pipeline;
        NotificationStepType notificationStepType = buildStep.type;
        // StepRunnerAction makes the build action return Unit, so the step's own return value is
        // never seen here.
        Single singleFromCallable = RxUtilsKt.safeSingleFromCallable(new StepRunnerAction(buildStep));
        Function0 fallback = buildStep.fallback;
        Single stepSingle = notificationPipeline.runStep(notificationStepType, singleFromCallable, fallback != null ? RxUtilsKt.safeSingleFromCallable(fallback) : null);
        if (stepSingle != null) {
            DefaultErrorFunction defaultErrorFunction = new DefaultErrorFunction(this.pipeline);
            // defaultError serves as the success marker, the value NotDefaultErrorPredicate
            // excludes.
            Single mapped = stepSingle.map(value -> (Exception) defaultErrorFunction.invoke(value));
            if (mapped != null) {
                // A failed step emits its error instead of terminating the stream
                Single recovered = mapped.onErrorReturn(error -> (Exception) error);
                if (recovered != null) {
                    Observable observable = recovered.toObservable();
                    if (observable != null) {
                        return observable;
                    }
                }
            }
        }
        return Observable.just(this.pipeline.defaultError);
    }

    @Override
    public final Object invoke(Object obj) {
        return buildStepObservable((BuildStep) obj);
    }
}
