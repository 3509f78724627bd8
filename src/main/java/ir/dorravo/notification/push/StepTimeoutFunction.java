/*
 * Error handler for one pipeline step. When failures are ignored it swaps any error for
 * defaultError without reporting; otherwise it reports the failure for the message and step, then
 * re-emits the error, turning a TimeoutException into a NotificationStepTimeoutException.
 */
package ir.dorravo.notification.push;

import io.reactivex.Single;

import ir.dorravo.utils.common.Time;

import java.util.Locale;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StepTimeoutFunction extends Lambda implements Function1 {

    public final boolean ignoreFailures;

    public final NotificationPipeline pipeline;

    public final NotificationStepType step;

    public final Time timer;

    public StepTimeoutFunction(boolean shouldIgnoreFailures, NotificationPipeline notificationPipeline, NotificationStepType notificationStepType, Time time) {
        super(1);
        ignoreFailures = shouldIgnoreFailures;
        pipeline = notificationPipeline;
        step = notificationStepType;
        timer = time;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        if (this.ignoreFailures) {
            return Single.error(this.pipeline.defaultError);
        }
        this.pipeline.reporter.reportStepFailure(this.pipeline.message, this.step);
        if (th instanceof TimeoutException) {
            // The message names the step by its lowercased toString and appends the timer's
            // bestRepresentation(), so readers see which step timed out and the limit it hit.
            String lowerCase = this.step.toString().toLowerCase(Locale.ROOT);
            th = new NotificationStepTimeoutException("Notification step '" + lowerCase + "' timed out after " + this.timer.bestRepresentation());
        }
        return Single.error(th);
    }
}
