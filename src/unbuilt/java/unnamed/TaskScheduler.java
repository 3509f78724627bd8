/*
 * Schedules work for a listener, returning a Runnable, and accepts a shutdown status.
 */
package unnamed;

public interface TaskScheduler extends ScheduledResource {
    Runnable schedule(ScheduleListener listener);

    void setListener(ShutdownStatus status);
}
