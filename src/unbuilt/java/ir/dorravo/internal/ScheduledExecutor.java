/*
 * A ScheduledThreadPoolExecutor carrying a name that is used in its error logs. scheduleAfter runs
 * a function once after a Time delay converted to milliseconds. afterExecute reports failures,
 * including those a Future keeps to itself, by logging them with the thread name. close shuts the
 * pool down and blocks until it has terminated.
 */
package ir.dorravo.internal;

import ir.dorravo.MetrixUnhandledException;
import ir.dorravo.internal.log.MetrixLogger;
import ir.dorravo.internal.log.Mlog;
import ir.dorravo.utils.common.Time;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.Function0;
import unnamed.FunctionRunnable;
import unnamed.NamedValue;

public class ScheduledExecutor extends ScheduledThreadPoolExecutor implements AutoCloseable {
    public final String threadName;

    /**
     * Defaults to the name "ui thread" with one core thread; MainThreadExecutor is built through
     * this constructor.
     */
    public ScheduledExecutor() {
        this("ui thread", 1);
    }

    public static final void scheduleAfter$lambda$0(Function0 function0) {
        function0.invoke();
    }

    public final void scheduleAfter(Time time, final Function0 function0) {
        // The function is wrapped in FunctionRunnable and scheduled once; the returned future is
        // discarded, so this call offers no way to cancel it.
        super.schedule(new FunctionRunnable(10, function0), time.toMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public void afterExecute(Runnable runnable, Throwable th) {
        super.afterExecute(runnable, th);
        // Tasks run as Futures catch their own exceptions, so th arrives null for them; get() on a
        // finished Future rethrows such a failure as ExecutionException, whose cause is then
        // logged. The isDone check keeps get() from blocking, for example on a periodic task that
        // will run again.
        if (th == null && (runnable instanceof Future)) {
            try {
                if (((Future) runnable).isDone()) {
                    ((Future) runnable).get();
                }
            } catch (CancellationException ignored) {
            } catch (ExecutionException e) {
                th = e.getCause();
            } catch (InterruptedException e) {
                // Restores the interrupt flag, which is cleared when InterruptedException is
                // thrown.
                Thread.currentThread().interrupt();
            }
        }
        if (th != null) {
            MetrixLogger metrixLogger = Mlog.INSTANCE;
            String str = this.threadName;
            metrixLogger.wtf("Metrix", "Unhandled exception occurred in Metrix SDK", new MetrixUnhandledException(th), new NamedValue("Thread", str));
        }
    }

    @Override
    public void close() {
        if ((java.util.concurrent.ExecutorService) this != ForkJoinPool.commonPool()) {
            boolean isTerminated = isTerminated();
            if (isTerminated) {
                return;
            }
            // shutdown refuses new tasks but lets queued ones finish; the loop then waits in
            // one-day slices until termination is reached.
            shutdown();
            boolean interrupted = false;
            while (true) {
                if (isTerminated) {
                    break;
                }
                try {
                    isTerminated = awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    // The first interrupt escalates to shutdownNow, which interrupts running
                    // tasks; waiting continues afterwards, and the interrupt is re-asserted on the
                    // calling thread once the pool has terminated.
                    if (!interrupted) {
                        shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * corePoolSize sets the number of pool threads; threadName is used only for log entries.
     */
    public ScheduledExecutor(String str, int corePoolSize) {
        super(corePoolSize);
        this.threadName = str;
    }
}
