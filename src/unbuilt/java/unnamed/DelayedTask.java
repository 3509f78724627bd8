/*
 * A delayed task that orders itself by nanoTime and moves between an open and a closed state.
 * schedule adds it to a DelayedQueue unless the task is closed or the queue state is closed.
 * dispose removes it from that queue and stores ConstantsHolder.CLOSED in _heap, after which
 * schedule returns 2 and setHeap rejects the task. Both schedule and dispose lock the task first
 * and then the queue.
 */
package unnamed;

public abstract class DelayedTask
implements Runnable,
Comparable,
Disposable {
        /**
         * Holds the owning DelayedQueue, or CLOSED once the task is disposed. It is volatile
         * because setHeap reads and writes it without a lock.
         */
        private volatile Object _heap;
        /**
         * Due time. compareTo orders by it, and schedule may raise it to the queue's baseTime.
         */
        public long nanoTime;
        /**
         * Slot in the queue, starting at -1; dispose passes it to queue.remove.
         */
        public int index;

        public DelayedTask(long l) {
                nanoTime = l;
                index = -1;
        }

        // Returns 0 when queued, 1 when the queue state is closed, 2 when this task is already disposed.
        public final int schedule(long now, DelayedQueue queue, QueueState state) {
                synchronized (this) {
                        // Task lock first, then queue lock, the same order dispose uses, so the
                        // two never take these locks in opposite order.
                        if (_heap != ConstantsHolder.CLOSED) {
                                synchronized (queue) {
                                        DelayedTask[] tasks = queue.tasks;
                                        DelayedTask first = tasks == null ? null : tasks[0];
                                        // A nonzero value from QueueState.isClosed means the task
                                        // is not added and 1 is returned.
                                        if (QueueState.isClosed.get(state) == 0) {
                                                if (first == null) {
                                                        queue.baseTime = now;
                                                } else {
                                                        // Times are compared by subtracting, which stays
                                                        // correct when long values wrap. Example: baseTime
                                                        // 100, first task at 150 and now 200 make now 150
                                                        // and baseTime 150; baseTime never moves backward.
                                                        long firstTime = first.nanoTime;
                                                        if (firstTime - now < 0L) {
                                                                now = firstTime;
                                                        }
                                                        if (now - queue.baseTime > 0L) {
                                                                queue.baseTime = now;
                                                        }
                                                }
                                                long l4 = this.nanoTime;
                                                long l5 = queue.baseTime;
                                                // A task due before baseTime is raised to it.
                                                // Continuing the example, a task at 120 is stored
                                                // with nanoTime 150.
                                                if (l4 - l5 < 0L) {
                                                        this.nanoTime = l5;
                                                }
                                                queue.add(this);
                                                return 0;
                                        }
                                        return 1;
                                }
                        }
                }
                return 2;
        }

        public final void setHeap(DelayedQueue delayedQueue) {
                if (_heap != ConstantsHolder.CLOSED) {
                        _heap = delayedQueue;
                        return;
                }
                // Reached once the task is disposed: a closed task may not be attached to a queue
                // again.
                ErrorReporter.throwIllegalArgumentMessage("Failed requirement.");
        }

        @Override
        public String toString() {
                return WindowUtils.appendWithSuffix(new StringBuilder("Delayed[nanos="), nanoTime, ']');
        }

        @Override
        public final int compareTo(Object object) {
                DelayedTask delayedTask = (DelayedTask)object;
                long l = this.nanoTime - delayedTask.nanoTime;
                // Uses the same wrap-tolerant difference as schedule and returns only -1, 0 or 1.
                return l > 0L ? 1 : (l < 0L ? -1 : 0);
        }

        @Override
        public final void dispose() {
                synchronized (this) {
                        Object object = _heap;
                        if (object == ConstantsHolder.CLOSED) {
                                return;
                        }
                        DelayedQueue delayedQueue = object instanceof DelayedQueue ? (DelayedQueue)object : null;
                        if (delayedQueue != null) {
                                // The queue lock is taken inside the task lock, as in schedule.
                                // index is used only if _heap, read again under that lock, is a
                                // Removable.
                                synchronized (delayedQueue) {
                                        Object current = _heap;
                                        if (current instanceof Removable) {
                                                delayedQueue.remove(index);
                                        }
                                }
                        }
                        // Marked CLOSED even when no queue held the task, so a later schedule
                        // returns 2 and a second dispose returns at once.
                        this._heap = ConstantsHolder.CLOSED;
                        return;
                }
        }
}
