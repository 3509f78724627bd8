/*
 * Drives a coroutine from lifecycle events: create launches a block in the scope, start opens the
 * latch and resumes a paused job, stop pauses the job, and destroy cancels it. The job's paused
 * flag, set on stop and cleared on start, is the state these events share, and both the latch and
 * the job guard their state with their own locks.
 */
package unnamed;

import java.util.ArrayList;

public final class LifecycleCoroutineObserver implements LifecycleEventListener {

    public final ScopeWrapper scope;
    public final LatchHolder holder;
    public final CoroutineHolder job;
    public final cf4Context context;


    @Override
    public final void onStateChanged(LifecycleProvider owner, LifecycleEvent event) {
        ResumableTask pending = null;
        switch (event) {
            case ON_CREATE:
               CoroutineLauncherKt.launch(this.scope, null, new SuspendBlock(this.context, this.job, owner, this, null, 13), 1);
               return;
            case ON_START:
               LatchHolder holder = this.holder;
               if (holder != null) {
                  ResumeLatch latch = (ResumeLatch) holder.latch;
                  // The inner synchronized takes the same lock again, which Java allows, so the
                  // read and the swap act as one step.
                  synchronized (latch.lock) {
                     boolean open;
                     synchronized (latch.lock) {
                        open = latch.open;
                     }
                     // Only the first start after the latch closed releases the waiters; later
                     // starts find it open and skip this.
                     if (!open) {
                        // Swap the waiting list with the spare one before resuming its entries.
                        ArrayList waiting = (ArrayList) latch.waiting;
                        latch.waiting = (ArrayList) latch.spare;
                        latch.spare = waiting;
                        latch.open = true;
                        // A callback that adds a waiter while being resumed lands in the other
                        // list, so the list this loop walks does not grow under it; clearing it
                        // afterwards lets it serve as the next spare.
                        int size = waiting.size();
                        for (int i = 0; i < size; i++) {
                           ((ContinuationCallback) waiting.get(i)).resumeWith(Unit.INSTANCE);
                        }
                        waiting.clear();
                     }
                  }
               }

               CoroutineHolder job = this.job;
               synchronized (job.lock) {
                  if (job.paused) {
                     job.paused = false;
                     // The pending resume is taken under the lock but run after the lock is
                     // released, so resumed code never holds the job's lock; with nothing pending,
                     // nothing resumes.
                     pending = job.takePendingResume();
                  }
               }

               if (pending != null) {
                  ((CancellableTask) pending).resumeWith(Unit.INSTANCE);
               }
               break;
            case ON_STOP:
               CoroutineHolder stoppedJob = this.job;
               synchronized (stoppedJob.lock) {
                  stoppedJob.paused = true;
               }
               return;
            case ON_DESTROY:
               this.job.cancel();
               return;
            case ON_PAUSE:
            case ON_RESUME:
            case ON_ANY:
               break;
            default:
               // Any event outside the listed constants is reported as an unmatched branch.
               ErrorReporter.throwNoBranchMatched();
               return;
        }

    }

    public LifecycleCoroutineObserver(ScopeWrapper scope, LatchHolder holder, CoroutineHolder job, cf4Context context) {
        this.scope = scope;
        this.holder = holder;
        this.job = job;
        this.context = context;
    }
}
