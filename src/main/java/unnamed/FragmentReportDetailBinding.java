/*
 * Looks up every view of the report detail layout once, when bind runs, and keeps each in a final
 * field. Every lookup goes through find, which throws a NullPointerException naming the id of the
 * first missing view. A layout that lacks any listed view therefore fails at bind, not at first
 * use. The toolbar button and the title are wrapped in small holder classes, and the receipt is
 * bound through its own binding from its included root.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import live.bodygram.android.R;

/**
 * View binding of fragment_report_detail: the report's title, sizes, photos and feedback, and the
 * loading and empty states.
 */
public final class FragmentReportDetailBinding {
    public final View root;
    public final View contentView;
    public final View progressbar;
    public final View layoutEmptyMessage;
    public final View btnViewReportResponse;
    public final Toolbar layoutToolbar;
    public final Header header;
    public final View measurementsLayout;
    public final EditText txtArmSize, txtChestSize, txtWaistSize, txtAbSize, txtButtSize, txtLegSize, txtWeightSize;
    public final View imagesLayout;
    public final ImageView imgFrontImage, imgSideImage, imgRearImage;
    public final View layoutFrontImage, layoutSideImage, layoutRearImage;
    public final View feedbackLayout;
    public final View ordersLayout;
    public final ReceiptLayoutBinding layoutReceipt;
    public final RoundedImageView receiptImage;

    /**
     * Lookups run in field order, so when several views are missing, the exception names the
     * earliest one in this order.
     */
    private FragmentReportDetailBinding(View root) {
        this.root = root;
        contentView = find(root, R.id.contentView);
        progressbar = find(root, R.id.progressbar);
        layoutEmptyMessage = find(root, R.id.layoutEmptyMessage);
        btnViewReportResponse = find(root, R.id.btnViewReportResponse);
        // Only the toolbar's left button is found, and it is searched for among root's
        // descendants, so the holder gets the button itself rather than the toolbar's root.
        layoutToolbar = new Toolbar(find(root, R.id.toolbarIncButtonLeft));
        header = new Header(find(root, R.id.title));
        measurementsLayout = find(root, R.id.measurementsLayout);
        // T is inferred from each field's type, so the unchecked cast in find is really checked
        // here. A view of a different class under one of these ids throws ClassCastException at
        // bind.
        txtArmSize = find(root, R.id.txt_arm_size);
        txtChestSize = find(root, R.id.txt_chest_size);
        txtWaistSize = find(root, R.id.txt_waist_size);
        txtAbSize = find(root, R.id.txt_ab_size);
        txtButtSize = find(root, R.id.txt_butt_size);
        txtLegSize = find(root, R.id.txt_leg_size);
        txtWeightSize = find(root, R.id.txt_weight_size);
        imagesLayout = find(root, R.id.imagesLayout);
        imgFrontImage = find(root, R.id.imgFrontImage);
        imgSideImage = find(root, R.id.imgSideImage);
        imgRearImage = find(root, R.id.imgRearImage);
        layoutFrontImage = find(root, R.id.layoutFrontImage);
        layoutSideImage = find(root, R.id.layoutSideImage);
        layoutRearImage = find(root, R.id.layoutRearImage);
        feedbackLayout = find(root, R.id.feedbackLayout);
        ordersLayout = find(root, R.id.ordersLayout);
        // The receipt's included root is found like any other view first, and only then handed to
        // its own binding.
        layoutReceipt = ReceiptLayoutBinding.bind(find(root, R.id.layoutReceipt));
        receiptImage = find(root, R.id.receiptImage);
    }

    /**
     * Either returns with every listed view found or throws; no partly filled binding is ever
     * returned.
     */
    public static FragmentReportDetailBinding bind(View root) {
        return new FragmentReportDetailBinding(root);
    }

    /** The view with the id under root; the response screen's bindings look up theirs the same way. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, int id) {
        // findChildViewById searches only below root, never root itself, and returns null when no
        // descendant has the id.
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The message uses the id's full resource name, for example package:id/contentView, so
            // the log names the view that is absent.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // Erasure makes this cast a no-op inside the method; the real type check happens where the
        // caller assigns the result.
        return (T) view;
    }

    /** The included toolbar: its left (back) button. */
    public static final class Toolbar {
        public final View toolbarIncButtonLeft;

        /**
         * The constructor is package-private, so only bindings in this package create the holder.
         */
        Toolbar(View toolbarIncButtonLeft) {
            this.toolbarIncButtonLeft = toolbarIncButtonLeft;
        }
    }

    /** The report header: its title. */
    public static final class Header {
        public final TextView title;

        Header(TextView title) {
            this.title = title;
        }
    }
}
