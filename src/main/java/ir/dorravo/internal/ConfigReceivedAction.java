/*
 * Success callback for an SDK config request: it logs the received map, merges it into the
 * captured MetrixConfig's values, then marks the captured TaskResult successful.
 */
package ir.dorravo.internal;

import ir.dorravo.internal.log.MetrixLogger;
import ir.dorravo.internal.log.Mlog;
import ir.dorravo.internal.task.TaskResult;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.Unit;

public final class ConfigReceivedAction extends Lambda implements Function1 {
    public final MetrixConfig $config;
    public final TaskResult $result;

    public ConfigReceivedAction(MetrixConfig metrixConfig, TaskResult taskResult) {
        super(1);
        this.$config = metrixConfig;
        this.$result = taskResult;
    }

    @Override
    public final Object invoke(Object obj) {
        Map map = (Map) obj;
        MetrixLogger metrixLogger = Mlog.INSTANCE;
        metrixLogger.debug("Config", "New SDK config was retrieved successfully.", new Pair("Config", map));
        // putAll overwrites keys present in the new map and keeps all others; merging precedes
        // success() so the config already holds the new values when success is reported.
        this.$config.values.putAll(map);
        this.$result.success();
        return Unit.INSTANCE;
    }
}
