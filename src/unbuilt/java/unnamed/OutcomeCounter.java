/*
 * Counts outcomes by status. An ok status increments the success counter and any other status
 * increments the failure counter, both atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class OutcomeCounter extends BaseHandler {

    public OutcomeMetrics metrics;

    public OutcomeCounter() {}

    @Override
    public final void recordOutcome(Status status) {

        // metrics must be assigned before the first recordOutcome call, because it is dereferenced
        // here.
        OutcomeMetrics metrics = this.metrics;
        boolean isSuccess = status.isOk();
        TrackingConfig config = metrics.config;
        // Nothing is counted while the config has neither a primary nor a secondary target.
        if (config.primaryTarget == null && config.secondaryTarget == null) {
            return;
        }

        CounterSet counters = metrics.counters;
        if (isSuccess) {
            ((AtomicLong) counters.successes).getAndIncrement();
        } else {
            ((AtomicLong) counters.failures).getAndIncrement();
        }
    }
}
