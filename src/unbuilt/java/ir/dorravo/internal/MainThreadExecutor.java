/*
 * Executor that sends work given to execute to the Android main looper instead of the pool's own
 * threads, and offers runSafely, which runs a task and logs any Throwable it throws, with the
 * executor's thread name, instead of letting it propagate.
 */
package ir.dorravo.internal;

import android.os.Handler;
import android.os.Looper;

import ir.dorravo.MetrixUnhandledException;
import ir.dorravo.internal.log.MetrixLogger;
import ir.dorravo.internal.log.Mlog;

import unnamed.CommandRunnable;
import unnamed.NamedValue;

public final class MainThreadExecutor extends ScheduledExecutor {
    public static final void runSafely(Runnable runnable, MainThreadExecutor mainThreadExecutor) {
        try {
            runnable.run();
        } catch (Throwable th) {
            MetrixLogger metrixLogger = Mlog.INSTANCE;
            String str = mainThreadExecutor.threadName;
            metrixLogger.wtf("Metrix", "Unhandled exception occurred in Metrix SDK", new MetrixUnhandledException(th), new NamedValue("Thread", str));
        }
    }

    @Override
    public void execute(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(new CommandRunnable(9, runnable, this));
    }
}
