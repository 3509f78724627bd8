/*
 * Keeps only the root view it is given. No children are looked up, so building it cannot fail.
 */
package unnamed;

import android.view.View;

/** View binding of a report state layout (included in fragment_report) that has no button. */
public final class PlainLayoutBinding {
    public final View root;

    public PlainLayoutBinding(View root) {
        this.root = root;
    }
}
