/*
 * Delivers a load job's outcome to one request. Kind 0 reports the job's failure, and any other
 * kind hands over the job's resource. Both paths lock the request first and then the job. They
 * notify only if the request is still among the job's callbacks, and then decrement the job's
 * pending count.
 */
package unnamed;

public final class ConnectionRunnable implements Runnable {
    public final int kind;
    public final LoadRequest client;
    public final LoadJob state;

    public ConnectionRunnable(LoadJob state, LoadRequest client, int i) {
        this.kind = i;
        this.state = state;
        this.client = client;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        LoadJob job = this.state;
        LoadRequest request = this.client;
        switch (kind) {
            case 0:
                // Runs before either lock is taken.
                request.verifier.checkNotRecycled();
                synchronized (request.lock) {
                    synchronized (job) {
                        // The lookup builds a new entry with the direct executor, so whether it
                        // matches depends on CallbackEntry equality.
                        if (job.callbacks.entries.contains(new CallbackEntry(request, ExecutorUtils.DIRECT))) {
                            try {
                                request.onLoadFailed(job.failure, 5);
                            } catch (Throwable th) {
                                // A throwing callback is rethrown as CallbackFailure, and the
                                // decrement below is skipped in that case.
                                throw new CallbackFailure(th);
                            }
                        }
                        job.decrementPending();
                    }
                }
                break;
            default:
                request.verifier.checkNotRecycled();
                synchronized (request.lock) {
                    synchronized (job) {
                        if (job.callbacks.entries.contains(new CallbackEntry(request, ExecutorUtils.DIRECT))) {
                            // The resource is acquired before it is handed over, and the request
                            // is removed from the job's callbacks once delivery returns.
                            job.resource.acquire();
                            try {
                                request.onResourceReady(job.resource, job.dataSource);
                            } catch (Throwable th2) {
                                throw new CallbackFailure(th2);
                            }
                            job.removeCallback(request);
                        }
                        job.decrementPending();
                    }
                }
                break;
        }
    }
}
