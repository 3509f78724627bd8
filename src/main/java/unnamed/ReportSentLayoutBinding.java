/*
 * Holds views that the caller has already found, the sent-state root and its button. Nothing is
 * looked up or checked for null here.
 */
package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;

/**
 * View binding of the report-sent state layout, whose button edits the report. The generated class took the layout's tag as well; only the root and the
 * button are used.
 */
public final class ReportSentLayoutBinding {
    public final View root;
    public final MaterialButton button;

    public ReportSentLayoutBinding(int layoutTag, View root, MaterialButton button) {
        this.root = root;
        this.button = button;
    }
}
