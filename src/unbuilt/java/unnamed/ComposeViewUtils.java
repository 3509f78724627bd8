package unnamed;

import android.view.View;

import live.bodygram.android.R;

/**
 * Holds the shared lock created once when the class loads, and looks up the composition context
 * stored as a tag on a view.
 */
public abstract class ComposeViewUtils {
    public static final SharedLock sharedLock;

    static {
        // Touches the shared array defaults so they are initialized first.
        long[] defaults = ArrayDefaults.longs;
        sharedLock = new SharedLock();
    }

    /**
     * Retrieves a composition context from a View.
     *
     * This method searches for and retrieves the composition context associated with the specified view.
     *
     * @param view The view from which to retrieve the composition context.
     * @return The composition context retrieved from the view, or null if not found.
     */

    public static final ViewCompositionContext findCompositionContext(View view) {
        // Any tag of another type, or no tag at all, yields null instead of a cast failure.
        Object tag = view.getTag(R.id.androidx_compose_ui_view_composition_context);
        if (tag instanceof ViewCompositionContext) {
            return (ViewCompositionContext) tag;
        }
        return null;
    }
}
