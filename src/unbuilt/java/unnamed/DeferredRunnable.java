/*
 * Runs one of three deferred actions, chosen by which constructor built it. Kind 0 fetches an
 * enter transition callback from one of two holders, picked by the flag. Kind 1 passes a stream
 * and the flag to the transport's listener. Kind 2 attaches a section callback to an adapter at
 * most once, using executed as the guard.
 */
package unnamed;

public final class DeferredRunnable implements Runnable {

    public final int kind;

    public final Object first;

    public final Object second;

    /**
     * Holds the constructor flag for kinds 0 and 1. For kind 2 it starts false and records that
     * attach has already run.
     */
    public boolean executed;

    public DeferredRunnable(final SectionCallback sectionCallback, final SeparatedListAdapter separatedListAdapter) {

        this.kind = 2;
        this.first   = sectionCallback;
        this.second  = separatedListAdapter;
        // Fails with NullPointerException on either null argument.
        sectionCallback.getClass();
        separatedListAdapter.getClass();
    }

    @Override
    public final void run() {

        final int i = this.kind;

        final Object object = this.second;

        final Object object2 = this.first;

        switch (i) {
        case 0: {
            final androidx.fragment.app.l firstFragment = ((androidx.fragment.app.z)object2).c;

            final androidx.fragment.app.l secondFragment = ((androidx.fragment.app.z)object).c;

            final boolean executed = this.executed;

            final TransitionImpl transitionImpl = TransitionSupport.impl;

            // A set flag fetches the second holder's callback, and a clear flag fetches the first
            // holder's.
            if (executed) {
                secondFragment.getEnterTransitionCallback();
            } else {
                firstFragment.getEnterTransitionCallback();
            }
            return;
        }
        case 1: {
            ((Transport)object).listener.onStreamEvent(((Stream)object2), this.executed);
            return;
        }
        // Kind 2 leaves the switch through the default case and reaches the attach block below.
        default:
        }

        // attach only once
        if (!this.executed) {

            ((SectionCallback)object2).attach(((SeparatedListAdapter)object));
            // Because the flag is set after the first attach, running the same instance again does
            // nothing.
            this.executed = true;
        }
    }

    public DeferredRunnable(final Transport transport, final Stream stream, final boolean b) {

        this.kind = 1;
        this.second = transport;
        this.first = stream;
        this.executed = b;
    }

    public DeferredRunnable(final androidx.fragment.app.z z, final androidx.fragment.app.z z2, final boolean b, final TransitionInfo info) {

        this.kind = 0;
        this.first       = z;
        this.second      = z2;
        this.executed    = b;
    }
}
