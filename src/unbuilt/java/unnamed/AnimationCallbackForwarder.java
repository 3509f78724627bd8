/*
 * Adapts Animatable2 animation events by forwarding each start and end notification, with its
 * drawable, unchanged to the AnimationListener given at construction.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimationCallbackForwarder extends Animatable2.AnimationCallback {
   public final AnimationListener listener;

   public AnimationCallbackForwarder(AnimationListener listener) {
      this.listener = listener;
   }

   public void onAnimationEnd(Drawable drawable) {
      this.listener.onAnimationEnd(drawable);
   }

   public void onAnimationStart(Drawable drawable) {
      this.listener.onAnimationStart(drawable);
   }
}
