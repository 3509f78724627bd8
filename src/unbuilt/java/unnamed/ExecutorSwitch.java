/*
 * Routes each submitted Runnable by the kind fixed at construction: kind 0 hands it to the shared
 * disk-IO executor, kind 1 drops it, and any other kind runs it at once on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorSwitch implements  Executor {
    public final  int kind;

    public  ExecutorSwitch(int kind) {
        this.kind = kind;
    }

    // Rejected tasks are silently dropped.
    private final void discardRunnable(Runnable runnable) {
    }

    @Override
    public final void execute(Runnable runnable) {
        switch(kind) {
            case 0:
                AppExecutors.getInstance().delegate.diskIo.execute(runnable);
                break;
            case 1:
            {
                discardRunnable(runnable);
                break ;
            }
            default:
                runnable.run();
        }

    }
}
