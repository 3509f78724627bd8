/*
 * Exposes a task scheduled on the given executor as a ScheduledFuture. Construction schedules a
 * ModeHolder bound to this future. Cancelling through c cancels the scheduled future, and delay
 * and ordering queries go straight to it.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class CancellableScheduledFuture extends w2 implements ScheduledFuture {
    public final ScheduledFuture delegate;


    public CancellableScheduledFuture(ScheduledExecutor delegate) {
        this.delegate = delegate.schedule(new ModeHolder(this, 9));
    }

    @Override
    public final void c() {
        Future future = this.delegate;
        Object value = this.a;
        // Passes true for interruption only when the stored a value is a CancellationState with
        // its interrupt flag set.
        future.cancel(value instanceof CancellationState && ((CancellationState) value).interrupt);
    }

    @Override
    public final int compareTo(Object other) {
        Delayed delayed = (Delayed) other;
        return this.delegate.compareTo(delayed);
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        return this.delegate.getDelay(unit);
    }
}
