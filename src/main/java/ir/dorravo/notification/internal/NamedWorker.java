/*
 * Decorates an RxJava worker so that each task passed to schedule runs inside runSafely, where
 * anything it throws is caught and logged with the worker's name instead of reaching the executing
 * thread. Disposal and disposed state go straight to the wrapped worker.
 */
package ir.dorravo.notification.internal;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.notification.utils.MetrixNotificationUnhandledException;

import java.util.Objects;
import java.util.concurrent.TimeUnit;


public final class NamedWorker extends Scheduler.Worker {
    public final String name;
    public final Scheduler.Worker worker;

    public NamedWorker(String name, Scheduler.Worker worker) {
        super();
        this.name = name;
        this.worker = worker;
    }

    // Runs the task and logs any error it throws instead of letting it propagate
    public static final void runSafely(NamedWorker $this, Runnable runnable) {
        String name = $this.name;
        // Catching Throwable means Errors are caught as well; the cause is wrapped in
        // MetrixNotificationUnhandledException before logging.
        try {
            runnable.run();
        } catch (Throwable e) {
            Mlog.INSTANCE.wtf("Unhandled error occurred in " + name,
                    new MetrixNotificationUnhandledException(e));
        }
    }

    @Override
    public final void dispose() {
        this.worker.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return this.worker.isDisposed();
    }

    @Override
    public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        Disposable disposable =
                this.worker.schedule(() -> runSafely(this, run), delay, unit);
        // requireNonNull turns a null from the wrapped worker into a NullPointerException.
        return Objects.requireNonNull(disposable);
    }
}
