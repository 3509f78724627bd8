/*
 * Finds child views by comparing each child's start and end edges with the parent's, through one
 * reused ViewBoundsConfig. Both methods load the parent and child edges from the layout helper
 * into that config, set its flags and ask matches(). The config is a single shared object, so
 * every call overwrites its state, and overlapping calls would clobber each other's inputs.
 */
package unnamed;

import android.view.View;

public final class ViewFinder2 {
    public final ViewLayoutHelper layoutManagerHelper;
    public final ViewBoundsConfig boundsChecker;

    public ViewFinder2(ViewLayoutHelper viewLayoutHelper) {
        this.layoutManagerHelper = viewLayoutHelper;
        ViewBoundsConfig viewBoundsConfig = new ViewBoundsConfig();
        // Flags start at 0; each method sets them before every match.
        viewBoundsConfig.flags = 0;
        this.boundsChecker = viewBoundsConfig;
    }

    // Returns the first child matching the preferred flags, else the last one matching the acceptable flags
    public final View findFirstMatchingView(int i, int i2, int preferredFlags, int acceptableFlags) {
        // The parent edges are read once per search, since they do not change between children.
        ViewLayoutHelper viewLayoutHelper = this.layoutManagerHelper;
        int parentStart = viewLayoutHelper.getParentStart();
        int parentEnd = viewLayoutHelper.getParentEnd();
        // Scans from i toward i2 with i2 excluded, in either direction. For example, i 5 and i2 0
        // visit 5, 4, 3, 2 and 1, while equal bounds scan nothing and return null.
        int step = i2 > i ? 1 : -1;
        View view = null;
        for (int index = i; index != i2; index += step) {
            View child = viewLayoutHelper.getChildAt(index);
            int childStart = viewLayoutHelper.getChildStart(child);
            int childEnd = viewLayoutHelper.getChildEnd(child);
            ViewBoundsConfig viewBoundsConfig = this.boundsChecker;
            viewBoundsConfig.parentStart = parentStart;
            viewBoundsConfig.parentEnd = parentEnd;
            viewBoundsConfig.childStart = childStart;
            viewBoundsConfig.childEnd = childEnd;
            // A zero flag set skips that test entirely.
            if (preferredFlags != 0) {
                viewBoundsConfig.flags = preferredFlags;
                if (viewBoundsConfig.matches()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                viewBoundsConfig.flags = acceptableFlags;
                if (viewBoundsConfig.matches()) {
                    // Overwritten on each acceptable match, so the last one in scan order wins
                    // unless a preferred match returns first.
                    view = child;
                }
            }
        }
        return view;
    }

    public final boolean isMatchingView(View view) {
        ViewLayoutHelper viewLayoutHelper = this.layoutManagerHelper;
        int parentStart = viewLayoutHelper.getParentStart();
        int parentEnd = viewLayoutHelper.getParentEnd();
        int childStart = viewLayoutHelper.getChildStart(view);
        int childEnd = viewLayoutHelper.getChildEnd(view);
        ViewBoundsConfig viewBoundsConfig = this.boundsChecker;
        viewBoundsConfig.parentStart = parentStart;
        viewBoundsConfig.parentEnd = parentEnd;
        viewBoundsConfig.childStart = childStart;
        viewBoundsConfig.childEnd = childEnd;
        // Unlike the search, this test uses one fixed flag set for every view.
        viewBoundsConfig.flags = 24579;
        return viewBoundsConfig.matches();
    }
}
