/*
 * Holds views that the caller has already found: the start-reporting root, its button and the
 * description text. Nothing is looked up or checked for null here.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/** View binding of the start-reporting state layout: its button and the report's invitation text. */
public final class StartReportingLayoutBinding {
    public final View root;
    public final MaterialButton button;
    public final TextView description;

    public StartReportingLayoutBinding(View root, MaterialButton button, TextView description, int layoutTag) {
        this.root = root;
        this.button = button;
        this.description = description;
    }
}
