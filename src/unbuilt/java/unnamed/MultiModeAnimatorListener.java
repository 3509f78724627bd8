/*
 * Animator listener whose mode picks one of four behaviors. Mode 0 keeps a transition's
 * current-animator list and a running set in step with animators as they start and end. Mode 1
 * restores a view group's position and opacity when the animation ends. Mode 2 forwards start, end
 * and cancel to an AnimatorCallback. Any other mode completes an insets animation on end. The
 * meaning of target and source depends on the mode.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

public final class MultiModeAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;

    public final Object target;

    public final Object source;

    /**
     * Fixes mode 0. The transition goes into source and the animator set into target, which is the
     * reverse of the general constructor's argument order.
     */
    public MultiModeAnimatorListener(Transition transition, AnimatorSet runningAnimators) {
        this.mode = 0;
        this.source = transition;
        this.target = runningAnimators;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 2:
                AnimatorCallback cb = (AnimatorCallback) this.target;
                cb.onAnimationCancel();
                break;
            default:
                // Modes 0, 1 and 3 or higher fall back to the adapter's default cancel handling.
                super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int savedMode = this.mode;
        Object savedSource = this.source;
        Object savedTarget = this.target;
        switch (savedMode) {
            case 0:
                AnimatorSet runningAnimators = (AnimatorSet) savedTarget;
                // On end the animator leaves both the running set and the transition's current
                // list, reversing the add made in onAnimationStart.
                runningAnimators.remove(animator);
                Transition t = (Transition) savedSource;
                t.mCurrentAnimators.remove(animator);

                break;
            case 1:
                super.onAnimationEnd(animator);
                ViewGroup viewGroup = (ViewGroup) savedTarget;
                Application application = (Application) savedSource;
                // Animates translation back to 0 and alpha to 1 over the platform long animation
                // time, and drops the listener so this callback does not fire again.
                viewGroup.animate().translationX(0f).translationY(0f).alpha(1f)
                        .setDuration(application.getResources()
                                .getInteger(android.R.integer.config_longAnimTime)).setListener(null);
                break;
            case 2:
                AnimatorCallback animatorCallback = (AnimatorCallback) savedTarget;
                animatorCallback.onAnimationEnd();
                break;
            default:
                InsetsAnimation insetsAnimation = (InsetsAnimation) savedTarget;
                // The fraction is forced to 1 before the end is dispatched, so handlers see the
                // animation as complete.
                insetsAnimation.impl.setFraction(1f);
                InsetsAnimationDispatcher.dispatchOnEnd((View) savedSource, insetsAnimation);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                Transition transition = (Transition) this.source;
                transition.mCurrentAnimators.add(animator);
                break;
            case 2:
                AnimatorCallback callback = (AnimatorCallback) this.target;
                callback.onAnimationStart();
                break;
            default:
                super.onAnimationStart(animator);
        }
    }

    public MultiModeAnimatorListener(int mode, Object target, Object source) {
        this.mode = mode;
        this.target = target;
        this.source = source;
    }
}
