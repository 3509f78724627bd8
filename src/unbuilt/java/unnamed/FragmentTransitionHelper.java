/*
 * Chooses which of a fragment's transitions apply to one fragment operation, based on the
 * operation kind and whether it is a pop. It also records whether that transition may overlap.
 * wrapTransition then picks the framework or the AndroidX implementation for a transition object.
 */
package unnamed;

import android.transition.Transition;

public final class FragmentTransitionHelper extends androidx.fragment.app.e {

    public final boolean allowOverlap;

    public final Object enterTransition;

    public final Object sharedElementTransition;

    public FragmentTransitionHelper(androidx.fragment.app.z operation, OperationSignal signal, boolean isPop, boolean hasSharedElementTransition) {
        super(operation, signal);
        Object reenterTransition;
        Object returnTransition;
        androidx.fragment.app.l fragment = operation.c;
        // Operation kind 2 uses the entering-side transitions (reenter on pop, enter otherwise);
        // every other kind uses the exiting side (return on pop, exit otherwise).
        if (operation.a == 2) {
            if (isPop) {
                reenterTransition = fragment.getReenterTransition();
            } else {
                reenterTransition = fragment.getEnterTransition();
            }
            this.enterTransition = reenterTransition;
            // The entering side follows the fragment's return-overlap or enter-overlap setting;
            // the exiting side always allows overlap.
            this.allowOverlap = isPop ? fragment.getAllowReturnTransitionOverlap() : fragment.getAllowEnterTransitionOverlap();
        } else {
            if (isPop) {
                returnTransition = fragment.getReturnTransition();
            } else {
                returnTransition = fragment.getExitTransition();
            }
            this.enterTransition = returnTransition;
            this.allowOverlap = true;
        }
        if (hasSharedElementTransition) {
            // The shared element transition is read only when the caller asked for one; a pop uses
            // the return variant.
            this.sharedElementTransition = isPop ? fragment.getSharedElementReturnTransition() : fragment.getSharedElementEnterTransition();
        } else {
            this.sharedElementTransition = null;
        }
    }

    public final TransitionImpl wrapTransition(Object instance) {
        // A null transition needs no implementation and produces no error.
        if (instance == null) {
            return null;
        }
        FrameworkTransitionImpl frameworkTransitionAdapter = TransitionImpls.frameworkImpl;
        if (instance instanceof Transition) {
            return frameworkTransitionAdapter;
        }
        TransitionImpl androidxTransitionAdapter = TransitionImpls.supportImpl;
        // The support implementation can be null, so it is checked before it is asked whether it
        // can handle the object.
        if (androidxTransitionAdapter != null && androidxTransitionAdapter.canHandle(instance)) {
            return androidxTransitionAdapter;
        }
        // An object that is neither kind is reported through SwitchedAdapter with the object and
        // the fragment in the message.
        SwitchedAdapter.throwIllegalArgumentTriple(new StringBuilder("Transition ").append(instance), " for fragment ", this.a.c, " is not a valid framework Transition or AndroidX Transition");
        return null;
    }
}
