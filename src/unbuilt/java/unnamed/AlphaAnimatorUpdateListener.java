/*
 * Fades a switch widget's thumb and track drawables together, then invalidates its overlay view so
 * the new alpha gets drawn.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SwitchWidget host;

    public AlphaAnimatorUpdateListener(SwitchWidget switchWidget) {
        this.host = switchWidget;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        // Expects the animated value to be a Float from 0 to 1, scaled to the 0–255 alpha range;
        // for example 0.5f gives (int) 127.5 = 127.
        int v = (int) (255.0f * ((Float) animatedValue).floatValue());
        this.host.thumbDrawable.setAlpha(v);
        this.host.trackDrawable.setAlpha(v);
        this.host.overlayView.invalidate();
    }
}
