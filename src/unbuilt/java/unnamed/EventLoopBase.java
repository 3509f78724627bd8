/*
 * Base for an event loop that keeps a FIFO TaskQueue, created lazily, and runs one task per
 * runNextTask call. A packed use counter is raised by acquireUse and lowered by releaseUse.
 * shutdown runs only when a release leaves the count at zero or below while shuttingDown is set.
 * limitParallelism checks a parallelism of 1 and returns this loop unchanged.
 */
package unnamed;

public abstract class EventLoopBase extends TaskDispatcher {

    public static final int NONE = 0;

    public long useCount;
    public boolean shuttingDown;
    public TaskQueue taskQueue;

    public abstract long nextTaskDelay();

    @Override
    public final TaskDispatcher limitParallelism(int i) {
        ParallelismChecks.check(1);
        return this;
    }

    public abstract void shutdown();

    // Unconfined uses are counted in the upper 32 bits of useCount.
    public final void releaseUse(boolean z) {
        // For example, releasing an unconfined use subtracts 2^32, and a plain use subtracts 1.
        long j = z ? 4294967296L : 1L;
        this.useCount -= j;
        // Both conditions are required: an exhausted count alone, or shuttingDown alone, does not
        // trigger shutdown.
        if (this.useCount <= 0 && this.shuttingDown) {
            shutdown();
        }
    }

    public final void enqueueTask(QueuedTask j) {
        TaskQueue e = this.taskQueue;
        // The queue is allocated on the first enqueue, so a loop that never receives tasks
        // allocates none.
        if (e == null) {
            e = new TaskQueue();
            this.taskQueue = e;
        }
        e.addLast(j);
    }

    public final void acquireUse(boolean z) {
        this.useCount = (z ? 4294967296L : 1L) + this.useCount;
        if (z) {
            return;
        }
        this.shuttingDown = true;
    }

    public final boolean runNextTask() {
        QueuedTask j;
        TaskQueue e = this.taskQueue;
        // Returns false for a missing or empty queue, so callers can call it repeatedly until
        // false to drain every queued task.
        if (e == null) {
            j = null;
        } else {
            j = (QueuedTask) (e.isEmpty() ? null : e.removeFirst());
        }
        if (j == null) {
            return false;
        }
        j.run();
        return true;
    }
}
