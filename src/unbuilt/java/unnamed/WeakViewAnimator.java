/*
 * Forwards property-animation calls to a View reached only through a WeakReference, so each method
 * does nothing once the view has been collected. Every call goes through view.animate(), which
 * returns the view's single ViewPropertyAnimator, so settings from separate calls combine into one
 * animation.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class WeakViewAnimator {
    public final WeakReference viewRef;

    public WeakViewAnimator(View view) {
        this.viewRef = new WeakReference(view);
    }

    public final void setAlpha(float value) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().alpha(value);
        }
    }

    public final void cancelAnimation() {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public final void setDuration2(long ms) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(ms);
        }
    }

    public final void setListener2(ViewAnimationListener listener) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            if (listener != null) {
                // A non-null listener is wrapped, together with the view, in a
                // MultiModeAnimatorListener of mode 2; null removes any listener.
                view.animate().setListener(new MultiModeAnimatorListener(2, listener, view));
            } else {
                view.animate().setListener(null);
            }
        }
    }

    public final void setTranslationY(float y) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().translationY(y);
        }
    }
}
