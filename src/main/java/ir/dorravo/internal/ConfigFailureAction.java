/*
 * Failure callback for an SDK config request: given a Throwable, it logs the error under the
 * "Config" tag, asks the captured TaskResult to retry and returns Unit as a Kotlin one-argument
 * function.
 */
package ir.dorravo.internal;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.internal.task.TaskResult;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ConfigFailureAction extends Lambda implements Function1 {
    public final TaskResult $result;

    public ConfigFailureAction(TaskResult taskResult) {
        super(1);
        this.$result = taskResult;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        Mlog.INSTANCE.error("Config", "Failure trying to get SDK config. Scheduling a retry.", th);
        this.$result.retry();
        return Unit.INSTANCE;
    }
}
