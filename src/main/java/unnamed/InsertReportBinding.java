/*
 * Fields are public and final, each set once by the constructor, and InsertReportCallback reads
 * them through the fragment's getBinding(). Views inside the three includes sit one level down, as
 * InsertReportCallback's use of layoutToolbar.title shows. Nothing here finds, inflates or
 * null-checks a view, so a null argument surfaces only when its field is used.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import live.bodygram.android.view.base.controls.BodyMeasurementInput;

/**
 * View binding of fragment_insert_report (InsertReportFragment builds it after looking up each
 * view): the views the screen reads, with the error, receipt and toolbar includes bound by their
 * own bindings.
 */
public final class InsertReportBinding {
    public final ConstraintLayout root;
    /**
     * Front, rear and side each have a parallel set of fields in this class: add, delete and
     * resend buttons, an image view, an uploading-cancel icon and label, uploading and deleting
     * labels, an error label and a progress layout, each named by swapping Front, Rear or Side.
     */
    public final MaterialButton btnAddFrontImage;
    public final MaterialButton btnAddRearImage;
    public final MaterialButton btnAddSideImage;
    public final MaterialButton btnDeleteFrontImage;
    public final MaterialButton btnDeleteRearImage;
    public final MaterialButton btnDeleteSideImage;
    /**
     * None of the subscription buttons or sections is touched by InsertReportCallback.
     */
    public final MaterialButton btnEditSubscription;
    public final MaterialButton btnResendFrontImage;
    public final MaterialButton btnResendRearImage;
    public final MaterialButton btnResendSideImage;
    /**
     * InsertReportCallback sets this button's label on every report and measurement it receives,
     * and disables the button on every report it renders, so an enable made before a report
     * renders is undone by that render.
     */
    public final MaterialButton btnSendMeasurements;
    public final MaterialButton btnSendReport;
    public final MaterialButton btnSubscription;
    public final MaterialButton btnSurvey;
    public final MaterialButton btnUploadNewReceipt;
    public final AppCompatImageView imgBodyShape;
    /**
     * InsertReportCallback loads the front picture here with Glide and stores the image id in the
     * view's tag as a String, so the value from getTag() must be parsed to get the id back.
     */
    public final RoundedImageView imgFrontImage;
    public final AppCompatImageView imgFrontImageUploadingCancel;
    public final AppCompatImageView imgOnlinePaymentStatus;
    /**
     * Carries the rear image id in its tag, as imgFrontImage does.
     */
    public final RoundedImageView imgRearImage;
    public final AppCompatImageView imgRearImageUploadingCancel;
    /**
     * Another RoundedImageView, but InsertReportCallback neither loads nor tags it; the three body
     * image views are the only ones it fills.
     */
    public final RoundedImageView imgReceiptImage;
    public final AppCompatImageView imgSendReport;
    /**
     * Side counterpart of imgFrontImage, with the same String id tag.
     */
    public final RoundedImageView imgSideImage;
    public final AppCompatImageView imgSideImageUploadingCancel;
    public final ErrorLayoutBinding layoutError;
    public final ReceiptLayoutBinding layoutReceipt;
    /**
     * Three ConstraintLayout sections of one type, told apart only by name, so swapping them in
     * the constructor call still compiles.
     */
    public final ConstraintLayout layoutSubscription;
    public final ConstraintLayout layoutSubscriptionOrder;
    public final ConstraintLayout layoutSubscriptionOrderPending;
    /**
     * InsertReportCallback writes the report title into layoutToolbar.title; the toolbar's other
     * views stay behind ToolbarBinding.
     */
    public final ToolbarBinding layoutToolbar;
    public final AppCompatTextView lblAbSize;
    /**
     * The only MaterialTextView among the labels; every other lbl field is an AppCompatTextView.
     */
    public final MaterialTextView lblAddOtherClass;
    public final AppCompatTextView lblArmSize;
    /**
     * InsertReportCallback sets this to one of two texts, depending on whether the report's image
     * set is empty; a null set leaves it unchanged.
     */
    public final AppCompatTextView lblBodyImagesDesc;
    /**
     * For a report with a measurement, InsertReportCallback sets plain editable-mode text here;
     * otherwise it sets a SpannableString with a styled range.
     */
    public final AppCompatTextView lblBodySizesDesc;
    public final AppCompatTextView lblButtSize;
    public final AppCompatTextView lblChestSize;
    /**
     * One error label per side, with lblRearError and lblSideError below; InsertReportCallback
     * writes none of them.
     */
    public final AppCompatTextView lblFrontError;
    public final AppCompatTextView lblFrontImageDeleting;
    /**
     * The uploading, deleting and uploading-cancel labels exist once per side; none of them is
     * written by InsertReportCallback directly.
     */
    public final AppCompatTextView lblFrontImageUploading;
    public final AppCompatTextView lblFrontImageUploadingCancel;
    public final AppCompatTextView lblLegSize;
    public final AppCompatTextView lblRearError;
    public final AppCompatTextView lblRearImageDeleting;
    public final AppCompatTextView lblRearImageUploading;
    public final AppCompatTextView lblRearImageUploadingCancel;
    public final AppCompatTextView lblReportSendDesc;
    public final AppCompatTextView lblSideError;
    public final AppCompatTextView lblSideImageDeleting;
    public final AppCompatTextView lblSideImageUploading;
    public final AppCompatTextView lblSideImageUploadingCancel;
    public final AppCompatTextView lblSubscriptionDesc;
    public final AppCompatTextView lblSubscriptionOrderDesc;
    public final AppCompatTextView lblSurveyDesc;
    public final AppCompatTextView lblWaistSize;
    public final AppCompatTextView lblWeightSize;
    public final NestedScrollView nestedScrollviewContent;
    /**
     * A ConstraintLayout, not a ProgressBar, like its rear and side counterparts, so ProgressBar
     * calls do not apply to these three fields.
     */
    public final ConstraintLayout progressFrontImageLoading;
    public final ConstraintLayout progressRearImageLoading;
    public final ConstraintLayout progressSideImageLoading;
    /**
     * InsertReportCallback gives each BodyMeasurementInput formatted text and a hint, then reads
     * the text back to update the matching body shape; the Ab, Butt and Leg inputs take the
     * stomach, hip and thigh values.
     */
    public final BodyMeasurementInput txtAbSize;
    public final BodyMeasurementInput txtArmSize;
    public final BodyMeasurementInput txtButtSize;
    public final BodyMeasurementInput txtChestSize;
    public final BodyMeasurementInput txtLegSize;
    public final BodyMeasurementInput txtWaistSize;
    public final BodyMeasurementInput txtWeightSize;

    /**
     * Assigns each argument unchanged to its field. Many parameters share a type: fifteen
     * MaterialButtons, twenty-five AppCompatTextViews, seven ConstraintLayouts and seven
     * BodyMeasurementInputs. Two swapped arguments therefore still compile and bind the wrong
     * view, so the call must follow this order exactly.
     */
    public InsertReportBinding(
            ConstraintLayout root,
            MaterialButton btnAddFrontImage,
            MaterialButton btnAddRearImage,
            MaterialButton btnAddSideImage,
            MaterialButton btnDeleteFrontImage,
            MaterialButton btnDeleteRearImage,
            MaterialButton btnDeleteSideImage,
            MaterialButton btnEditSubscription,
            MaterialButton btnResendFrontImage,
            MaterialButton btnResendRearImage,
            MaterialButton btnResendSideImage,
            MaterialButton btnSendMeasurements,
            MaterialButton btnSendReport,
            MaterialButton btnSubscription,
            MaterialButton btnSurvey,
            MaterialButton btnUploadNewReceipt,
            AppCompatImageView imgBodyShape,
            RoundedImageView imgFrontImage,
            AppCompatImageView imgFrontImageUploadingCancel,
            AppCompatImageView imgOnlinePaymentStatus,
            RoundedImageView imgRearImage,
            AppCompatImageView imgRearImageUploadingCancel,
            RoundedImageView imgReceiptImage,
            AppCompatImageView imgSendReport,
            RoundedImageView imgSideImage,
            AppCompatImageView imgSideImageUploadingCancel,
            ErrorLayoutBinding layoutError,
            ReceiptLayoutBinding layoutReceipt,
            ConstraintLayout layoutSubscription,
            ConstraintLayout layoutSubscriptionOrder,
            ConstraintLayout layoutSubscriptionOrderPending,
            ToolbarBinding layoutToolbar,
            AppCompatTextView lblAbSize,
            MaterialTextView lblAddOtherClass,
            AppCompatTextView lblArmSize,
            AppCompatTextView lblBodyImagesDesc,
            AppCompatTextView lblBodySizesDesc,
            AppCompatTextView lblButtSize,
            AppCompatTextView lblChestSize,
            AppCompatTextView lblFrontError,
            AppCompatTextView lblFrontImageDeleting,
            AppCompatTextView lblFrontImageUploading,
            AppCompatTextView lblFrontImageUploadingCancel,
            AppCompatTextView lblLegSize,
            AppCompatTextView lblRearError,
            AppCompatTextView lblRearImageDeleting,
            AppCompatTextView lblRearImageUploading,
            AppCompatTextView lblRearImageUploadingCancel,
            AppCompatTextView lblReportSendDesc,
            AppCompatTextView lblSideError,
            AppCompatTextView lblSideImageDeleting,
            AppCompatTextView lblSideImageUploading,
            AppCompatTextView lblSideImageUploadingCancel,
            AppCompatTextView lblSubscriptionDesc,
            AppCompatTextView lblSubscriptionOrderDesc,
            AppCompatTextView lblSurveyDesc,
            AppCompatTextView lblWaistSize,
            AppCompatTextView lblWeightSize,
            NestedScrollView nestedScrollviewContent,
            ConstraintLayout progressFrontImageLoading,
            ConstraintLayout progressRearImageLoading,
            ConstraintLayout progressSideImageLoading,
            BodyMeasurementInput txtAbSize,
            BodyMeasurementInput txtArmSize,
            BodyMeasurementInput txtButtSize,
            BodyMeasurementInput txtChestSize,
            BodyMeasurementInput txtLegSize,
            BodyMeasurementInput txtWaistSize,
            BodyMeasurementInput txtWeightSize) {
        // The assignments follow the parameter list one to one; a new view needs a field, a
        // parameter and an assignment, plus a matching argument where the binding is built.
        this.root = root;
        this.btnAddFrontImage = btnAddFrontImage;
        this.btnAddRearImage = btnAddRearImage;
        this.btnAddSideImage = btnAddSideImage;
        this.btnDeleteFrontImage = btnDeleteFrontImage;
        this.btnDeleteRearImage = btnDeleteRearImage;
        this.btnDeleteSideImage = btnDeleteSideImage;
        this.btnEditSubscription = btnEditSubscription;
        this.btnResendFrontImage = btnResendFrontImage;
        this.btnResendRearImage = btnResendRearImage;
        this.btnResendSideImage = btnResendSideImage;
        this.btnSendMeasurements = btnSendMeasurements;
        this.btnSendReport = btnSendReport;
        this.btnSubscription = btnSubscription;
        this.btnSurvey = btnSurvey;
        this.btnUploadNewReceipt = btnUploadNewReceipt;
        this.imgBodyShape = imgBodyShape;
        this.imgFrontImage = imgFrontImage;
        this.imgFrontImageUploadingCancel = imgFrontImageUploadingCancel;
        this.imgOnlinePaymentStatus = imgOnlinePaymentStatus;
        this.imgRearImage = imgRearImage;
        this.imgRearImageUploadingCancel = imgRearImageUploadingCancel;
        this.imgReceiptImage = imgReceiptImage;
        this.imgSendReport = imgSendReport;
        this.imgSideImage = imgSideImage;
        this.imgSideImageUploadingCancel = imgSideImageUploadingCancel;
        this.layoutError = layoutError;
        this.layoutReceipt = layoutReceipt;
        this.layoutSubscription = layoutSubscription;
        this.layoutSubscriptionOrder = layoutSubscriptionOrder;
        this.layoutSubscriptionOrderPending = layoutSubscriptionOrderPending;
        this.layoutToolbar = layoutToolbar;
        this.lblAbSize = lblAbSize;
        this.lblAddOtherClass = lblAddOtherClass;
        this.lblArmSize = lblArmSize;
        this.lblBodyImagesDesc = lblBodyImagesDesc;
        this.lblBodySizesDesc = lblBodySizesDesc;
        this.lblButtSize = lblButtSize;
        this.lblChestSize = lblChestSize;
        this.lblFrontError = lblFrontError;
        this.lblFrontImageDeleting = lblFrontImageDeleting;
        this.lblFrontImageUploading = lblFrontImageUploading;
        this.lblFrontImageUploadingCancel = lblFrontImageUploadingCancel;
        this.lblLegSize = lblLegSize;
        this.lblRearError = lblRearError;
        this.lblRearImageDeleting = lblRearImageDeleting;
        this.lblRearImageUploading = lblRearImageUploading;
        this.lblRearImageUploadingCancel = lblRearImageUploadingCancel;
        this.lblReportSendDesc = lblReportSendDesc;
        this.lblSideError = lblSideError;
        this.lblSideImageDeleting = lblSideImageDeleting;
        this.lblSideImageUploading = lblSideImageUploading;
        this.lblSideImageUploadingCancel = lblSideImageUploadingCancel;
        this.lblSubscriptionDesc = lblSubscriptionDesc;
        this.lblSubscriptionOrderDesc = lblSubscriptionOrderDesc;
        this.lblSurveyDesc = lblSurveyDesc;
        this.lblWaistSize = lblWaistSize;
        this.lblWeightSize = lblWeightSize;
        this.nestedScrollviewContent = nestedScrollviewContent;
        this.progressFrontImageLoading = progressFrontImageLoading;
        this.progressRearImageLoading = progressRearImageLoading;
        this.progressSideImageLoading = progressSideImageLoading;
        this.txtAbSize = txtAbSize;
        this.txtArmSize = txtArmSize;
        this.txtButtSize = txtButtSize;
        this.txtChestSize = txtChestSize;
        this.txtLegSize = txtLegSize;
        this.txtWaistSize = txtWaistSize;
        this.txtWeightSize = txtWeightSize;
    }
}
