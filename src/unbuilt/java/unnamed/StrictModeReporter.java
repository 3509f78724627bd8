/*
 * Reports a fragment reuse by building a violation, logging it, and then walking up the fragment's
 * parents to look up a policy. The lookup returns defaultPolicy however the parent chain looks.
 */
package unnamed;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.strictmode.FragmentReuseViolation;
import androidx.fragment.app.strictmode.Violation;

public abstract class StrictModeReporter {
    public static final StrictModePolicy defaultPolicy = StrictModePolicy.DEFAULT;

    public static StrictModePolicy findPolicy(Fragment fragment) {
        while (fragment != null) {
            if (fragment.isAdded()) {
                // Only a null check on the parent manager of an added fragment; no policy is
                // chosen here.
                fragment.getParentFragmentManager().getClass();
            }
            fragment = fragment.getParentFragment();
        }
        return defaultPolicy;
    }

    public static void logViolation(Violation violation) {
        // 3 is Log.DEBUG, so the violation and its stack trace are logged only when
        // FragmentManager debug logging is on.
        if (FragmentManager.isLoggingEnabled(3)) {
            Log.d("FragmentManager", "StrictMode violation in " + violation.fragment.getClass().getName(), violation);
        }
    }

    public static final void reportFragmentReuse(final Fragment fragment, String previousFragmentId) {
        FragmentReuseViolation violation = new FragmentReuseViolation(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId);
        logViolation(violation);
        findPolicy(fragment);
    }
}
