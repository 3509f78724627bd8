/*
 * Looks up the response screen's four views once, through the detail binding's find. A missing
 * view therefore throws at bind time with its id's resource name. The header is an included layout
 * and is wrapped in its own binding; the other three are kept as views.
 */
package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;

import live.bodygram.android.R;

/**
 * View binding of fragment_report_response: the header, the coach's feedback, the page's image and
 * the back button.
 */
public final class FragmentReportResponseBinding {
    public final View root;
    public final ReportHeaderBinding header;
    public final View feedbackText;
    public final RoundedImageView instagramImage;
    public final MaterialButton backButton;

    /**
     * The header is looked up first, so it is the one named when several views are missing.
     */
    private FragmentReportResponseBinding(View root) {
        this.root = root;
        header = ReportHeaderBinding.bind(FragmentReportDetailBinding.find(root, R.id.header));
        feedbackText = FragmentReportDetailBinding.find(root, R.id.feedbackText);
        instagramImage = FragmentReportDetailBinding.find(root, R.id.instagramImage);
        backButton = FragmentReportDetailBinding.find(root, R.id.backButton);
    }

    public static FragmentReportResponseBinding bind(View root) {
        return new FragmentReportResponseBinding(root);
    }
}
