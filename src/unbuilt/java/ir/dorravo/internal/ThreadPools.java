/*
 * Holds three shared executors created at class load: one computation thread, two io threads, and
 * the main-thread executor.
 */
package ir.dorravo.internal;

public abstract class ThreadPools {
    public static final ScheduledExecutor computationThread = new ScheduledExecutor("computation thread", 1);
    public static final ScheduledExecutor ioThread = new ScheduledExecutor("io thread", 2);
    public static final MainThreadExecutor mainThread = new MainThreadExecutor();
}
