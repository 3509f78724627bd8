/*
 * Animation listener for a SwipeRefreshLayout in which only onAnimationEnd does any work, with the
 * mode choosing the branch. Mode 0 either finishes by starting layout field z, optionally
 * reloading conversations and recording the progress view's top, or calls f. Any other mode builds
 * a new 150 ms SwipeRefreshAnimation and starts it on the progress view.
 */
package unnamed;

import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import live.bodygram.android.view.direct.list.ConversationsListFragment;

public final class SwipeRefreshAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final SwipeRefreshLayout layout;

    public SwipeRefreshAnimationListener(SwipeRefreshLayout swipeRefreshLayout, int mode) {
        this.mode = mode;
        this.layout = swipeRefreshLayout;
    }

    private final void onAnimationBegin(Animation animation) {
    }

    private final void onAnimationRepeated(Animation animation) {
    }

    private final void onAnimationFinished(Animation animation) {
    }

    private final void onAnimationReset(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int i = mode;
        SwipeRefreshLayout swipeRefreshLayout = layout;
        switch (i) {
            case 0:
                // When flag c is set, z is made fully opaque (alpha 255) and started. The reload
                // runs only when flag E is also set and a trigger exists; otherwise the method
                // falls through to f.
                if (swipeRefreshLayout.c) {
                    swipeRefreshLayout.z.setAlpha(255);
                    swipeRefreshLayout.z.start();
                    if (swipeRefreshLayout.E) {
                        RefreshTrigger refreshTrigger = swipeRefreshLayout.b;
                        if (refreshTrigger != null) {
                            // The trigger must be a TaggedDispatcher whose target is a
                            // ConversationsListFragment, or this cast throws ClassCastException.
                            ConversationsListFragment conversationsListFragment = (ConversationsListFragment) ((TaggedDispatcher) refreshTrigger).target;
                            int defaultMode = ConversationsListFragment.DEFAULT_MODE;
                            conversationsListFragment.reloadConversations(true);
                        }
                    }
                    // Records the progress view's current top in n after the finished animation.
                    swipeRefreshLayout.n = swipeRefreshLayout.t.getTop();
                    return;
                }
                swipeRefreshLayout.f();
                return;
            default:
                // The new animation is stored in B before it is configured and started, so B
                // always refers to the one now running.
                swipeRefreshLayout.B = new SwipeRefreshAnimation(swipeRefreshLayout, 1);
                swipeRefreshLayout.B.setDuration(150);
                ProgressView progressView = swipeRefreshLayout.t;
                // The progress view's listener is removed and its current animation cleared before
                // the new animation is started.
                progressView.animationListener = null;
                progressView.clearAnimation();
                swipeRefreshLayout.t.startAnimation(swipeRefreshLayout.B);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
