/*
 * Wakes the waiter thread with LockSupport.unpark when an item arrives on another thread; an item
 * delivered on the waiter itself needs no wake-up and is ignored.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class ThreadParkingObserver extends BaseCoroutineJob {
    public final Thread waiter;
    public final EventLoopBase sink;

    public ThreadParkingObserver(CoroutineContextScope contextScope, Thread thread, EventLoopBase eventLoop) {
        super(contextScope, true, true);
        this.waiter = thread;
        this.sink = eventLoop;
    }

    @Override
    public final void onItem(Object obj) {
        if (Intrinsics.areEqual(Thread.currentThread(), this.waiter)) {
            return;
        }
        LockSupport.unpark(this.waiter);
    }
}
