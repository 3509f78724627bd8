/*
 * Wraps a header view and its title, which FragmentReportDetailBinding.find locates by id. Screens
 * can then reach the title through this binding without searching the view themselves.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import live.bodygram.android.R;

/** View binding of the report screens' header: its title. */
public final class ReportHeaderBinding {
    public final View root;
    public final TextView title;

    private ReportHeaderBinding(View root, TextView title) {
        this.root = root;
        this.title = title;
    }

    public static ReportHeaderBinding bind(View root) {
        return new ReportHeaderBinding(root, FragmentReportDetailBinding.find(root, R.id.title));
    }
}
