/*
 * Coroutine job subclass that only passes its boolean flag on to CoroutineJob.
 */
package unnamed;

public final class FlaggedJob extends CoroutineJob {
    public FlaggedJob(boolean z) {
        super(z);
    }
}
