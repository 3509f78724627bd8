/*
 * Advances the spring animations listed in the tg object held by host.owner on each Choreographer
 * frame, then posts itself again while that list is non-empty. A j25 entry is skipped while its
 * deadline in map a lies in the future. Otherwise it records its start time, snaps to the spring
 * target, or is integrated over the elapsed time, and its value is then clamped and published
 * through its b method. Finished entries are unlinked from the thread-local tg instance and their
 * listeners told of the end, and null slots in both lists are compacted afterwards.
 */
package unnamed;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

public final class AnimationFrameCallback implements Choreographer.FrameCallback {
    /**
     * Its owner field must hold a TaggedHolder whose value is a tg, or the casts in doFrame throw
     * ClassCastException.
     */
    public final SubscriptionIntroBinding host;

    public AnimationFrameCallback(SubscriptionIntroBinding subscriptionIntroBinding) {
        this.host = subscriptionIntroBinding;
    }

    @Override
    public final void doFrame(long j) {
        boolean z;
        tg animationHandler = (tg) ((TaggedHolder) this.host.owner).value;
        // Two clock reads: uptimeMillis stamps each entry's frame time, while uptimeMillis2 is
        // only compared against delay deadlines.
        long uptimeMillis = SystemClock.uptimeMillis();
        ArrayList arrayList = animationHandler.b;
        long uptimeMillis2 = SystemClock.uptimeMillis();
        for (int i = 0; i < arrayList.size(); i++) {
            boolean z2 = false;
            j25 dynamicAnimation = (j25) arrayList.get(i);
            if (dynamicAnimation != null) {
                DelayMap delayMap = animationHandler.a;
                Long l = (Long) delayMap.get(dynamicAnimation);
                if (l != null) {
                    // A deadline at or after now keeps the entry waiting this frame; once it has
                    // passed, the deadline is removed so later frames find none.
                    if (l.longValue() >= uptimeMillis2) {
                        continue;
                    } else {
                        delayMap.remove(dynamicAnimation);
                    }
                }
                long j2 = dynamicAnimation.i;
                // A zero i marks an entry that has not run yet: this frame only stores the time
                // and publishes the current value, with no physics step.
                if (j2 == 0) {
                    dynamicAnimation.i = uptimeMillis;
                    dynamicAnimation.b(dynamicAnimation.b);
                } else {
                    long j3 = uptimeMillis - j2;
                    dynamicAnimation.i = uptimeMillis;
                    boolean z3 = dynamicAnimation.o;
                    float f = dynamicAnimation.n;
                    // With o set, the entry snaps to the spring's m.i (after applying any pending
                    // value from n), zeroes a and counts as finished.
                    if (z3) {
                        // Float.MAX_VALUE in n means nothing is pending; any other value is moved
                        // into m.i and n is reset.
                        if (f != Float.MAX_VALUE) {
                            k25 springAnimation = dynamicAnimation.m;
                            springAnimation.i = f;
                            dynamicAnimation.n = Float.MAX_VALUE;
                        }
                        dynamicAnimation.b = (float) dynamicAnimation.m.i;
                        dynamicAnimation.a = 0.0f;
                        z3 = false;
                        dynamicAnimation.o = false;
                        z = true;
                    } else {
                        // A pending target is applied halfway through the frame: the elapsed time
                        // is split, e.g. 16 ms into two 8 ms steps, the first toward the old m.i
                        // and the second, starting from its result, toward the new one.
                        if (f != Float.MAX_VALUE) {
                            k25 springAnimation2 = dynamicAnimation.m;
                            double d = springAnimation2.i;
                            double d2 = dynamicAnimation.b;
                            double d3 = dynamicAnimation.a;
                            long j4 = j3 / 2;
                            SpringState b = springAnimation2.b(d2, d3, j4);
                            k25 springAnimation3 = dynamicAnimation.m;
                            springAnimation3.i = dynamicAnimation.n;
                            dynamicAnimation.n = Float.MAX_VALUE;
                            SpringState b2 = springAnimation3.b(b.value, b.velocity, j4);
                            dynamicAnimation.b = b2.value;
                            dynamicAnimation.a = b2.velocity;
                        } else {
                            SpringState b3 = dynamicAnimation.m.b(dynamicAnimation.b, dynamicAnimation.a, j3);
                            dynamicAnimation.b = b3.value;
                            dynamicAnimation.a = b3.velocity;
                        }
                        // Clamps b into the range from h up to g; with h 0 and g 1, a value of 1.2
                        // becomes 1 and -0.3 becomes 0.
                        float max = Math.max(dynamicAnimation.b, dynamicAnimation.h);
                        dynamicAnimation.b = max;
                        float min = Math.min(max, dynamicAnimation.g);
                        dynamicAnimation.b = min;
                        float f2 = dynamicAnimation.a;
                        k25 springAnimation4 = dynamicAnimation.m;
                        springAnimation4.getClass();
                        // Settled when |a| is below m.e and b lies within m.d of m.i; then b snaps
                        // exactly to m.i and a to zero.
                        if (Math.abs(f2) < springAnimation4.e && Math.abs(min - ((float) springAnimation4.i)) < springAnimation4.d) {
                            z2 = true;
                        }
                        if (z2) {
                            dynamicAnimation.b = (float) dynamicAnimation.m.i;
                            dynamicAnimation.a = 0.0f;
                            z = true;
                        } else {
                            z = false;
                        }
                    }
                    // Clamping again covers the snap paths, whose value never passed through the
                    // clamp above, before b is published.
                    float min2 = Math.min(dynamicAnimation.b, dynamicAnimation.g);
                    dynamicAnimation.b = min2;
                    dynamicAnimation.b = Math.max(min2, dynamicAnimation.h);
                    dynamicAnimation.b(dynamicAnimation.b);
                    if (z) {
                        ArrayList arrayList2 = dynamicAnimation.k;
                        dynamicAnimation.f = false;
                        ThreadLocal threadLocal = tg.f;
                        if (threadLocal.get() == null) {
                            threadLocal.set(new tg());
                        }
                        tg animationHandler2 = (tg) threadLocal.get();
                        animationHandler2.a.remove(dynamicAnimation);
                        ArrayList arrayList3 = animationHandler2.b;
                        // The slot is nulled rather than removed so the list's indices stay
                        // unchanged; setting e marks that null slots need compacting.
                        int indexOf = arrayList3.indexOf(dynamicAnimation);
                        if (indexOf >= 0) {
                            arrayList3.set(indexOf, null);
                            animationHandler2.e = true;
                        }
                        // Resetting i to zero makes a restart take the first-frame path above.
                        dynamicAnimation.i = 0L;
                        dynamicAnimation.c = z3;
                        for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                            if (arrayList2.get(i2) != null) {
                                AnimatorWrapper animatorWrapper = (AnimatorWrapper) ((AnimationListener) arrayList2.get(i2));
                                float f3 = dynamicAnimation.b;
                                AnimatorHolder animatorHolder = animatorWrapper.holder;
                                AnimatorNode valueAnimatorSet = animatorHolder.animator;
                                ThrowHelpers animatorSetListener = AnimatorNotifications.END;
                                // A final value below 1 seeks the animator set to its total
                                // duration, with the first child's mCloneParent detached first,
                                // clears the set's children and notifies that parent, if any, with
                                // END and true. A value of 1 or more notifies END with false on
                                // the set itself.
                                if (f3 < 1.0f) {
                                    long totalDurationMillis = valueAnimatorSet.getTotalDurationMillis();
                                    AnimatorNode g = ((ValueAnimatorSet) valueAnimatorSet).getChildAt(0);
                                    AnimatorNode animatorNode = g.mCloneParent;
                                    g.mCloneParent = null;
                                    valueAnimatorSet.setCurrentPlayTimeMillis(-1L, animatorHolder.playTime);
                                    valueAnimatorSet.setCurrentPlayTimeMillis(totalDurationMillis, -1L);
                                    animatorHolder.playTime = totalDurationMillis;
                                    valueAnimatorSet.mAnimators.clear();
                                    if (animatorNode != null) {
                                        animatorNode.notifyListeners(animatorSetListener, true);
                                    }
                                } else {
                                    valueAnimatorSet.notifyListeners(animatorSetListener, false);
                                }
                            }
                        }
                        // Walking backwards removes null listeners without shifting indices still
                        // to be visited.
                        for (int size = arrayList2.size() - 1; size >= 0; size--) {
                            if (arrayList2.get(size) == null) {
                                arrayList2.remove(size);
                            }
                        }
                    }
                }
            }
        }
        // Null slots are removed only after the loop has finished walking the list by index.
        if (animationHandler.e) {
            for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                if (arrayList.get(size2) == null) {
                    arrayList.remove(size2);
                }
            }
            animationHandler.e = false;
        }
        // Reposting while entries remain keeps the frame loop running; d is built from c on first
        // need, and its choreographer receives its frameCallback.
        if (arrayList.size() > 0) {
            if (animationHandler.d == null) {
                animationHandler.d = new SubscriptionIntroBinding(animationHandler.c);
            }
            SubscriptionIntroBinding subscriptionIntroBinding = animationHandler.d;
            ((Choreographer) subscriptionIntroBinding.choreographer).postFrameCallback((AnimationFrameCallback) subscriptionIntroBinding.frameCallback);
        }
    }
}
