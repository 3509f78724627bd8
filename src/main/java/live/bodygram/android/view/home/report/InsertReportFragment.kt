/*
 * Drives the screen where a user completes a sprint report with seven body measurements, front,
 * side and rear photos, and a subscription or receipt section. onCreateView builds the view
 * binding by hand, and onViewCreated attaches the fragment to a ReportViewModel, wires listeners
 * and LiveData observers, and creates the body-drawing helper. Measurement edits pass through one
 * shared TextWatcher into validateBodyMeasurement, which checks an upper limit per part and
 * recolors layers of the body drawing in updateBodyShapeState. A photo goes from pickImage, which
 * records pendingImageType, to a multipart upload, and updateImageState shows each slot's upload,
 * failure, cancel or delete state; deleteImage sends the delete request. The overridden
 * InsertReportView methods switch between loading, error, subscription, order and payment
 * sections.
 */
package live.bodygram.android.view.home.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import androidx.navigation.fragment.NavHostFragment

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.makeramen.roundedimageview.RoundedImageView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import live.bodygram.android.R
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel
import live.bodygram.android.dao.entity.Order
import live.bodygram.android.dao.entity.SubscribedSprint
import live.bodygram.android.dao.entity.enums.ImageUploadingState
import live.bodygram.android.dao.entity.enums.UserImageType
import live.bodygram.android.view.base.controls.BodyMeasurementInput

import unnamed.BaseFragment
import unnamed.BodyFieldFocusListener
import unnamed.BodyShapeVectorHelper
import unnamed.BodyShapeVectorPart
import unnamed.DeleteImageConsumer
import unnamed.ErrorLayoutBinding
import unnamed.ImagePickerOptions
import unnamed.ImageSource
import unnamed.ImageViewerDialog
import unnamed.InsertReportBinding
import unnamed.InsertReportClickListener
import unnamed.InsertReportView
import unnamed.MeasurementFormatter
import unnamed.ReceiptAdapter
import unnamed.ReceiptLayoutBinding
import unnamed.InsertReportCallback
import unnamed.ToolbarBinding
import unnamed.getErrorMessage
import unnamed.isImagePicked

class InsertReportFragment : BaseFragment(), InsertReportView {

    /**
     * Assigned in onCreateView only once every required view has been found; if any view is
     * missing, an exception is thrown instead and this stays null.
     */
    var _binding: InsertReportBinding? = null
    /**
     * Non-null accessor: reading it before onCreateView has assigned _binding throws
     * NullPointerException, so every method that touches views assumes the view hierarchy already
     * exists.
     */
    val binding: InsertReportBinding get() = _binding!!

    /**
     * Read from the "CURRENT_SPRINT_REPORT" argument in onCreate and passed to loadOrders on every
     * resume; it may be null there, but onImagePicked needs it to be non-null.
     */
    @JvmField
    var sprintReport: ApiGetSprintsReportsModel.SprintReport? = null
    var orderItemAdapter: ReceiptAdapter? = null
    /**
     * Stays null until onCreate finds arguments, and is then true only when the report's own flag
     * is true; showSubscription and showSubscriptionInfo compare it with true, so null counts as
     * not done.
     */
    var reportDone: Boolean? = null

    /**
     * Created in onViewCreated; a validation or shape update that runs before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBodyShapeVector: BodyShapeVectorHelper

    /**
     * These four fields hold the body-drawing layers last looked up by updateBodyShapeState, and
     * every call overwrites them. After a weight update they therefore point at the layers of
     * body_weight_part13.
     */
    var emptyShape: BodyShapeVectorPart? = null
    var filledShape: BodyShapeVectorPart? = null
    var selectedShape: BodyShapeVectorPart? = null
    var errorShape: BodyShapeVectorPart? = null

    /**
     * Created lazily on first access and scoped to this fragment, so the same model instance is
     * kept across configuration changes while the fragment lives.
     */
    val viewModel by viewModels<ReportViewModel>()
    @JvmField
    var currentInput = ""
    /**
     * Written by pickImage before the picker opens and read by onImagePicked to choose the preview
     * view and the upload key; only the latest request is remembered.
     */
    @JvmField
    var pendingImageType = ""

    // stands in ForwardingTextWatcher case 2
    @JvmField
    val textWatcher = object : TextWatcher {
        // One instance of this watcher is added to all seven measurement inputs, so the Editable
        // alone does not tell which field changed; the checks below use each field's focus
        // instead, and validation gets the text of the edited Editable.
        override fun afterTextChanged(editable: Editable?) {
            // Null or empty text leaves the send button as it was, so clearing a field does not
            // disable it.
            if (editable != null && editable.length != 0) {
                // The send button is enabled on the first non-empty edit of any field, and nothing
                // in this watcher disables it again.
                if (!binding.btnSendMeasurements.isEnabled) {
                    binding.btnSendMeasurements.isEnabled = true
                }
                // Only the focused inputs are validated, under a key matching that input.
                if (binding.txtArmSize.isFocused) {
                    // A field that changes while unfocused, such as through setText from code,
                    // gets no validation or shape update from this watcher.
                    validateBodyMeasurement("body_arm", editable.toString())
                }
                if (binding.txtChestSize.isFocused) {
                    validateBodyMeasurement("body_chest", editable.toString())
                }
                if (binding.txtAbSize.isFocused) {
                    validateBodyMeasurement("body_abs", editable.toString())
                }
                if (binding.txtWaistSize.isFocused) {
                    validateBodyMeasurement("body_waist", editable.toString())
                }
                if (binding.txtButtSize.isFocused) {
                    validateBodyMeasurement("body_butt", editable.toString())
                }
                if (binding.txtLegSize.isFocused) {
                    validateBodyMeasurement("body_leg", editable.toString())
                }
                if (binding.txtWeightSize.isFocused) {
                    validateBodyMeasurement("body_weight", editable.toString())
                }
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        }
    }

    /**
     * Registered while the fragment object is constructed, which meets the Activity Result API
     * rule that registration happens before the fragment is created; its results go to
     * onImagePicked.
     */
    @JvmField
    val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onImagePicked,
    )

    // stands in PermissionResultCallback case 1: the picker's result for the pending image type.
    fun onImagePicked(activityResult: ActivityResult) {
        val intent = activityResult.data
        // When isImagePicked returns false, the method returns before any preview, state change or
        // upload happens.
        if (!isImagePicked(context, activityResult)) {
            return
        }
        // A result without an intent gives a null URI here.
        val uri: Uri? = intent?.data
        val str = pendingImageType
        // A type other than the three keys sets no preview, but it still reaches the state update
        // and upload below.
        if (str == UserImageType.FRONT.key) {
            binding.imgFrontImage.setImageURI(uri)
        } else if (str == UserImageType.SIDE.key) {
            binding.imgSideImage.setImageURI(uri)
        } else if (str == UserImageType.REAR.key) {
            binding.imgRearImage.setImageURI(uri)
        }
        // The file is built from the URI's path component alone, and the upload body is read from
        // that file.
        val file = File(uri?.path)
        val createFormData = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
        // The slot shows its uploading state before the request starts, so the progress view
        // appears right away.
        updateImageState(pendingImageType, ImageUploadingState.UPLOADING)
        // The sprint report must be set: it throws if it is null, before the upload call.
        viewModel.uploadUserImage(sprintReport!!.id, pendingImageType, createFormData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, both sprintReport and reportDone stay null.
        arguments?.let {
            // A missing key yields a null report, which leaves reportDone false in the next step.
            sprintReport =
                it.getParcelable(
                    "CURRENT_SPRINT_REPORT",
                )
            // Example: a report whose isReportDone is null gives false, and one with true gives
            // true.
            reportDone =
                sprintReport?.isReportDone ?: false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view is inflated without being attached to the container, and the root is returned
        // for the fragment to attach.
        val view = inflater.inflate(R.layout.fragment_insert_report, container, false)

        // id of the view currently looked up, reported when it is missing
        var id = R.id.btnAddFrontImage
        // Each lookup either yields its view or leaves this run block through return@run while id
        // still names that view, so the first missing view decides the exception message below.
        run {
            val btnAddFrontImage = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnAddFrontImage) ?: return@run
            id = R.id.btnAddRearImage
            val btnAddRearImage = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnAddRearImage) ?: return@run
            id = R.id.btnAddSideImage
            val btnAddSideImage = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnAddSideImage) ?: return@run
            id = R.id.btnDeleteFrontImage
            val btnDeleteFrontImage = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnDeleteFrontImage) ?: return@run
            id = R.id.btnDeleteRearImage
            val btnDeleteRearImage = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnDeleteRearImage) ?: return@run
            id = R.id.btnDeleteSideImage
            val btnDeleteSideImage = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnDeleteSideImage) ?: return@run
            id = R.id.btnEditSubscription
            val btnEditSubscription = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnEditSubscription) ?: return@run
            id = R.id.btnResendFrontImage
            val btnResendFrontImage = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnResendFrontImage) ?: return@run
            id = R.id.btnResendRearImage
            val btnResendRearImage = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnResendRearImage) ?: return@run
            id = R.id.btnResendSideImage
            val btnResendSideImage = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnResendSideImage) ?: return@run
            id = R.id.btnSendMeasurements
            val btnSendMeasurements = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnSendMeasurements) ?: return@run
            id = R.id.btnSendReport
            val btnSendReport = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnSendReport) ?: return@run
            id = R.id.btnSubscription
            val btnSubscription = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnSubscription) ?: return@run
            id = R.id.btnSurvey
            val btnSurvey = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnSurvey) ?: return@run
            id = R.id.btnUploadNewReceipt
            val btnUploadNewReceipt = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnUploadNewReceipt) ?: return@run
            id = R.id.imgBodyShape
            val imgBodyShape = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgBodyShape) ?: return@run
            id = R.id.imgFrontImage
            val imgFrontImage = ViewBindings.findChildViewById<RoundedImageView>(view, R.id.imgFrontImage) ?: return@run
            id = R.id.imgFrontImageUploadingCancel
            val imgFrontImageUploadingCancel = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgFrontImageUploadingCancel) ?: return@run
            id = R.id.imgOnlinePaymentStatus
            val imgOnlinePaymentStatus = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgOnlinePaymentStatus) ?: return@run
            id = R.id.imgRearImage
            val imgRearImage = ViewBindings.findChildViewById<RoundedImageView>(view, R.id.imgRearImage) ?: return@run
            id = R.id.imgRearImageUploadingCancel
            val imgRearImageUploadingCancel = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgRearImageUploadingCancel) ?: return@run
            id = R.id.imgReceiptImage
            val imgReceiptImage = ViewBindings.findChildViewById<RoundedImageView>(view, R.id.imgReceiptImage) ?: return@run
            id = R.id.imgRulerBadge
            // A lookup whose result is discarded still makes that view required: a layout without
            // it fails the same way.
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgRulerBadge) ?: return@run
            id = R.id.imgSendReport
            val imgSendReport = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgSendReport) ?: return@run
            id = R.id.imgSideImage
            val imgSideImage = ViewBindings.findChildViewById<RoundedImageView>(view, R.id.imgSideImage) ?: return@run
            id = R.id.imgSideImageUploadingCancel
            val imgSideImageUploadingCancel = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgSideImageUploadingCancel) ?: return@run
            id = R.id.imgSubscription
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgSubscription) ?: return@run
            id = R.id.imgSurvey
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgSurvey) ?: return@run
            id = R.id.layout_error
            val layoutErrorView = ViewBindings.findChildViewById<View>(view, R.id.layout_error) ?: return@run
            // The included error layout is found as a plain View and wrapped in its own binding,
            // which is how showError and onViewCreated reach lblErrorMessage and btnRetry.
            val layoutError = ErrorLayoutBinding.bind(layoutErrorView)
            id = R.id.layoutFrontImage
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.layoutFrontImage) ?: return@run
            id = R.id.layoutPaymentVerifyLoading
            ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.layoutPaymentVerifyLoading) ?: return@run
            id = R.id.layoutRearImage
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.layoutRearImage) ?: return@run
            id = R.id.layoutReceipt
            val layoutReceiptView = ViewBindings.findChildViewById<View>(view, R.id.layoutReceipt) ?: return@run
            // The receipt include is wrapped the same way, giving access to orderItemsList,
            // totalPrice and planCost.
            val layoutReceipt = ReceiptLayoutBinding.bind(layoutReceiptView)
            id = R.id.layoutSideImage
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.layoutSideImage) ?: return@run
            id = R.id.layoutSubscription
            val layoutSubscription = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layoutSubscription) ?: return@run
            id = R.id.layoutSubscriptionOrder
            val layoutSubscriptionOrder = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layoutSubscriptionOrder) ?: return@run
            id = R.id.layoutSubscriptionOrderPending
            val layoutSubscriptionOrderPending = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layoutSubscriptionOrderPending) ?: return@run
            id = R.id.layoutToolbar
            val layoutToolbarView = ViewBindings.findChildViewById<View>(view, R.id.layoutToolbar) ?: return@run
            val layoutToolbar = ToolbarBinding.bind(layoutToolbarView)
            id = R.id.lbl_ab_size
            val lblAbSize = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lbl_ab_size) ?: return@run
            id = R.id.lblAddOtherClass
            val lblAddOtherClass = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.lblAddOtherClass) ?: return@run
            id = R.id.lbl_arm_size
            val lblArmSize = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lbl_arm_size) ?: return@run
            id = R.id.lblBodyImagesDesc
            val lblBodyImagesDesc = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblBodyImagesDesc) ?: return@run
            id = R.id.lblBodyImagesTitle
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblBodyImagesTitle) ?: return@run
            id = R.id.lblBodySizesDesc
            val lblBodySizesDesc = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblBodySizesDesc) ?: return@run
            id = R.id.lblBodySizesTitle
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblBodySizesTitle) ?: return@run
            id = R.id.lbl_butt_size
            val lblButtSize = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lbl_butt_size) ?: return@run
            id = R.id.lbl_chest_size
            val lblChestSize = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lbl_chest_size) ?: return@run
            id = R.id.lblFrontError
            val lblFrontError = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblFrontError) ?: return@run
            id = R.id.lblFrontImageDeleting
            val lblFrontImageDeleting = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblFrontImageDeleting) ?: return@run
            id = R.id.lblFrontImageUploading
            val lblFrontImageUploading = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblFrontImageUploading) ?: return@run
            id = R.id.lblFrontImageUploadingCancel
            val lblFrontImageUploadingCancel = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblFrontImageUploadingCancel) ?: return@run
            id = R.id.lbl_leg_size
            val lblLegSize = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lbl_leg_size) ?: return@run
            id = R.id.lblRearError
            val lblRearError = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblRearError) ?: return@run
            id = R.id.lblRearImageDeleting
            val lblRearImageDeleting = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblRearImageDeleting) ?: return@run
            id = R.id.lblRearImageUploading
            val lblRearImageUploading = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblRearImageUploading) ?: return@run
            id = R.id.lblRearImageUploadingCancel
            val lblRearImageUploadingCancel = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblRearImageUploadingCancel) ?: return@run
            id = R.id.lblReportSendDesc
            val lblReportSendDesc = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblReportSendDesc) ?: return@run
            id = R.id.lblRulerValue
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblRulerValue) ?: return@run
            id = R.id.lblSideError
            val lblSideError = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblSideError) ?: return@run
            id = R.id.lblSideImageDeleting
            val lblSideImageDeleting = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblSideImageDeleting) ?: return@run
            id = R.id.lblSideImageUploading
            val lblSideImageUploading = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblSideImageUploading) ?: return@run
            id = R.id.lblSideImageUploadingCancel
            val lblSideImageUploadingCancel = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblSideImageUploadingCancel) ?: return@run
            id = R.id.lblSubscriptionDesc
            val lblSubscriptionDesc = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblSubscriptionDesc) ?: return@run
            id = R.id.lblSubscriptionOrderDesc
            val lblSubscriptionOrderDesc = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblSubscriptionOrderDesc) ?: return@run
            id = R.id.lblSubscriptionOrderPendingTitle
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblSubscriptionOrderPendingTitle) ?: return@run
            id = R.id.lblSubscriptionOrderTitle
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblSubscriptionOrderTitle) ?: return@run
            id = R.id.lblSubscriptionTitle
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblSubscriptionTitle) ?: return@run
            id = R.id.lblSurveyDesc
            val lblSurveyDesc = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblSurveyDesc) ?: return@run
            id = R.id.lblSurveyTitle
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblSurveyTitle) ?: return@run
            id = R.id.lbl_waist_size
            val lblWaistSize = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lbl_waist_size) ?: return@run
            id = R.id.lbl_weight_size
            val lblWeightSize = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lbl_weight_size) ?: return@run
            id = R.id.nestedScrollviewContent
            val nestedScrollviewContent = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.nestedScrollviewContent) ?: return@run
            id = R.id.progressFrontImage
            ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressFrontImage) ?: return@run
            id = R.id.progressFrontImageLoading
            val progressFrontImageLoading = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.progressFrontImageLoading) ?: return@run
            id = R.id.progressRearImage
            ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressRearImage) ?: return@run
            id = R.id.progressRearImageLoading
            val progressRearImageLoading = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.progressRearImageLoading) ?: return@run
            id = R.id.progressSideImage
            ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressSideImage) ?: return@run
            id = R.id.progressSideImageLoading
            val progressSideImageLoading = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.progressSideImageLoading) ?: return@run
            id = R.id.txt_ab_size
            val txtAbSize = ViewBindings.findChildViewById<BodyMeasurementInput>(view, R.id.txt_ab_size) ?: return@run
            id = R.id.txt_arm_size
            val txtArmSize = ViewBindings.findChildViewById<BodyMeasurementInput>(view, R.id.txt_arm_size) ?: return@run
            id = R.id.txt_butt_size
            val txtButtSize = ViewBindings.findChildViewById<BodyMeasurementInput>(view, R.id.txt_butt_size) ?: return@run
            id = R.id.txt_chest_size
            val txtChestSize = ViewBindings.findChildViewById<BodyMeasurementInput>(view, R.id.txt_chest_size) ?: return@run
            id = R.id.txt_leg_size
            val txtLegSize = ViewBindings.findChildViewById<BodyMeasurementInput>(view, R.id.txt_leg_size) ?: return@run
            id = R.id.txt_waist_size
            val txtWaistSize = ViewBindings.findChildViewById<BodyMeasurementInput>(view, R.id.txt_waist_size) ?: return@run
            id = R.id.txt_weight_size
            val txtWeightSize = ViewBindings.findChildViewById<BodyMeasurementInput>(view, R.id.txt_weight_size) ?: return@run

            // This is reached only when all lookups succeed, and the root must be a
            // ConstraintLayout, otherwise the cast throws ClassCastException.
            _binding = InsertReportBinding(
                view as ConstraintLayout,
                btnAddFrontImage, btnAddRearImage, btnAddSideImage, btnDeleteFrontImage,
                btnDeleteRearImage, btnDeleteSideImage, btnEditSubscription, btnResendFrontImage,
                btnResendRearImage, btnResendSideImage, btnSendMeasurements, btnSendReport,
                btnSubscription, btnSurvey, btnUploadNewReceipt, imgBodyShape,
                imgFrontImage, imgFrontImageUploadingCancel, imgOnlinePaymentStatus, imgRearImage, imgRearImageUploadingCancel,
                imgReceiptImage, imgSendReport, imgSideImage, imgSideImageUploadingCancel, layoutError, layoutReceipt,
                layoutSubscription, layoutSubscriptionOrder, layoutSubscriptionOrderPending, layoutToolbar, lblAbSize,
                lblAddOtherClass, lblArmSize, lblBodyImagesDesc, lblBodySizesDesc, lblButtSize,
                lblChestSize, lblFrontError, lblFrontImageDeleting, lblFrontImageUploading, lblFrontImageUploadingCancel,
                lblLegSize, lblRearError, lblRearImageDeleting, lblRearImageUploading, lblRearImageUploadingCancel,
                lblReportSendDesc, lblSideError, lblSideImageDeleting, lblSideImageUploading, lblSideImageUploadingCancel,
                lblSubscriptionDesc, lblSubscriptionOrderDesc, lblSurveyDesc, lblWaistSize, lblWeightSize,
                nestedScrollviewContent, progressFrontImageLoading, progressRearImageLoading, progressSideImageLoading,
                txtAbSize, txtArmSize, txtButtSize, txtChestSize, txtLegSize,
                txtWaistSize, txtWeightSize,
            )

            // This returns from onCreateView itself, not only from the run block, so the code
            // after the block runs only when a view was missing.
            return binding.root
        }

        // getResourceName turns the last id tried into its resource name for the message; for
        // example, a layout without lblRulerValue reports that view's name.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        return null
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from another screen, so the user, orders
        // and report are reloaded each time; the model was already attached in onViewCreated,
        // which runs earlier in the lifecycle.
        viewModel.loadUser()
        // Passes the report read in onCreate, which may be null.
        viewModel.loadOrders(sprintReport)
        viewModel.loadCurrentSprintReport()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is attached as the model's InsertReportView before any observer or listener
        // below is registered.
        viewModel.attachView(this)

        // The adapter starts with an empty list; showOrderDetails and showPaymentSuccess later
        // replace it with the items of the first order.
        orderItemAdapter =
            ReceiptAdapter().apply {
                items = mutableListOf<Any>()
            }
        binding.layoutReceipt.orderItemsList.adapter =
            orderItemAdapter

        // Binds the body-drawing helper to imgBodyShape; it must exist before any focus or text
        // event reaches updateBodyShapeState.
        mBodyShapeVector = BodyShapeVectorHelper(requireContext(), R.drawable.img_body_sample, binding.imgBodyShape)

        // The observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed and registered again for a new view; each one passes its value to an
        // InsertReportCallback built with this fragment and its own index.
        viewModel.uploadProgress.observe(viewLifecycleOwner, Observer { InsertReportCallback(this, 0).invoke(it) })
        viewModel.measurementsState.observe(viewLifecycleOwner, Observer { InsertReportCallback(this, 1).invoke(it) })
        viewModel.userState.observe(viewLifecycleOwner, Observer { InsertReportCallback(this, 2).invoke(it) })
        // TODO: ObserverCallback 0 to 2 (the survey, the progress and the placed order on
        // screen) have no code in the files.
        viewModel.uploadedImage.observe(viewLifecycleOwner, Observer { InsertReportCallback(this, 4).invoke(it) })
        viewModel.failedImageType.observe(viewLifecycleOwner, Observer { InsertReportCallback(this, 5).invoke(it) })
        viewModel.imageDeleteEvent.observe(viewLifecycleOwner, Observer { InsertReportCallback(this, 6).invoke(it) })

        // Each clickable view gets an InsertReportClickListener holding this fragment and an
        // index; the 24 listeners use the indices 0 to 23 once each, so only the index tells them
        // apart.
        binding.lblBodySizesDesc.setOnClickListener(InsertReportClickListener(this, 0))
        binding.layoutError.btnRetry.setOnClickListener(InsertReportClickListener(this, 11))
        binding.layoutToolbar.btnBack.setOnClickListener(InsertReportClickListener(this, 16))
        binding.btnUploadNewReceipt.setOnClickListener(InsertReportClickListener(this, 17))
        binding.btnSubscription.setOnClickListener(InsertReportClickListener(this, 18))
        binding.btnEditSubscription.setOnClickListener(InsertReportClickListener(this, 19))
        binding.btnSendReport.setOnClickListener(InsertReportClickListener(this, 20))
        binding.btnSurvey.setOnClickListener(InsertReportClickListener(this, 21))
        binding.btnSendMeasurements.setOnClickListener(InsertReportClickListener(this, 22))
        binding.imgFrontImage.setOnClickListener(InsertReportClickListener(this, 23))
        binding.btnAddFrontImage.setOnClickListener(InsertReportClickListener(this, 1))
        binding.btnDeleteFrontImage.setOnClickListener(InsertReportClickListener(this, 2))
        binding.progressFrontImageLoading.setOnClickListener(InsertReportClickListener(this, 3))
        binding.btnResendFrontImage.setOnClickListener(InsertReportClickListener(this, 4))
        binding.imgRearImage.setOnClickListener(InsertReportClickListener(this, 5))
        binding.btnAddRearImage.setOnClickListener(InsertReportClickListener(this, 6))
        binding.btnDeleteRearImage.setOnClickListener(InsertReportClickListener(this, 7))
        binding.progressRearImageLoading.setOnClickListener(InsertReportClickListener(this, 8))
        binding.btnResendRearImage.setOnClickListener(InsertReportClickListener(this, 9))
        binding.imgSideImage.setOnClickListener(InsertReportClickListener(this, 10))
        binding.btnAddSideImage.setOnClickListener(InsertReportClickListener(this, 12))
        binding.btnDeleteSideImage.setOnClickListener(InsertReportClickListener(this, 13))
        binding.progressSideImageLoading.setOnClickListener(InsertReportClickListener(this, 14))
        binding.btnResendSideImage.setOnClickListener(InsertReportClickListener(this, 15))

        // The focus listeners use the indices 0 to 6 in the order arm, chest, waist, ab, butt, leg
        // and weight.
        binding.txtArmSize.onFocusChangeListener = BodyFieldFocusListener(this, 0)
        binding.txtChestSize.onFocusChangeListener = BodyFieldFocusListener(this, 1)
        binding.txtWaistSize.onFocusChangeListener = BodyFieldFocusListener(this, 2)
        binding.txtAbSize.onFocusChangeListener = BodyFieldFocusListener(this, 3)
        binding.txtButtSize.onFocusChangeListener = BodyFieldFocusListener(this, 4)
        binding.txtLegSize.onFocusChangeListener = BodyFieldFocusListener(this, 5)
        binding.txtWeightSize.onFocusChangeListener = BodyFieldFocusListener(this, 6)

        // The same watcher instance goes on all seven inputs and relies on focus to find the
        // edited field.
        binding.txtArmSize.addTextChangedListener(textWatcher)
        binding.txtChestSize.addTextChangedListener(textWatcher)
        binding.txtWaistSize.addTextChangedListener(textWatcher)
        binding.txtAbSize.addTextChangedListener(textWatcher)
        binding.txtButtSize.addTextChangedListener(textWatcher)
        binding.txtLegSize.addTextChangedListener(textWatcher)
        binding.txtWeightSize.addTextChangedListener(textWatcher)
    }

    override fun showLoading(cancelable: Boolean) {
        // Both the content and the error layout are hidden, and these two views are the only ones
        // this method changes.
        binding.nestedScrollviewContent.visibility = View.GONE
        binding.layoutError.root.visibility = View.GONE
    }

    override fun hideLoading() {
        // This reverses showLoading by showing the content again, and it keeps the error layout
        // hidden.
        binding.nestedScrollviewContent.visibility = View.VISIBLE
        binding.layoutError.root.visibility = View.GONE
    }

    override fun showError(errorModel: Any?) {
        // The error layout replaces the content; its retry button carries click index 11.
        binding.nestedScrollviewContent.visibility = View.GONE
        binding.layoutError.root.visibility = View.VISIBLE
        binding.layoutError.lblErrorMessage.text = getErrorMessage(errorModel)
    }

    override fun navigateBack() {
        // Navigates up from this destination through the NavController that hosts this fragment.
        val navController = NavHostFragment.findNavController(this)
        navController.navigateUp()
    }

    override fun showMessage(message: Int) {
        // The Int overload expects a string resource id, and the String overload below shows raw
        // text; both use a short toast.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun showErrorMessage(message: Int) {
        // The resource id is routed through showError, so the message replaces the content instead
        // of appearing as a toast, and getErrorMessage receives the Int as its model.
        showError(message)
    }

    override fun showSubscription(orderItems: List<SubscribedSprint>) {
        // Only the subscription section is left visible.
        binding.layoutSubscription.visibility = View.VISIBLE
        binding.layoutSubscriptionOrder.visibility = View.GONE
        binding.layoutSubscriptionOrderPending.visibility = View.GONE

        // The check compares with true, so an item whose hasOddDays is null counts as having no
        // odd days.
        val oddDaysOrders = orderItems.filter { it ->
            it.hasOddDays == true
        }

        // Example: two items with hasOddDays false and reportDone true give the even-days-only
        // text; any item with hasOddDays true gives the combined text whatever reportDone is.
        if (oddDaysOrders.isEmpty() && reportDone == true) {
            binding.lblSubscriptionDesc.text =
                getString(R.string.report_section_subscription_only_evendays_subscribed_desc)

            // Both branches set the same button label, so only the description depends on the
            // condition.
            binding.btnSubscription.text = getString(R.string.action_subscription)
        } else {
            binding.lblSubscriptionDesc.text =
                getString(R.string.report_section_subscription_even_and_odd_days_subscribed_desc)

            binding.btnSubscription.text = getString(R.string.action_subscription)
        }
    }

    override fun showOrderDetails(orderItems: ArrayList<Order>) {
        // Only the first order is read, so orderItems must not be empty, because first() throws
        // NoSuchElementException on an empty list.
        binding.layoutSubscription.visibility = View.GONE
        binding.layoutSubscriptionOrder.visibility = View.VISIBLE
        binding.imgOnlinePaymentStatus.visibility = View.GONE
        binding.layoutSubscriptionOrderPending.visibility = View.GONE

        // The adapter's items change only when the first order has a non-null item list; otherwise
        // the earlier items stay on screen.
        orderItemAdapter?.let {
            orderItems.first().orderItems?.let { items ->
                it.items = items
                it.notifyDataSetChanged()
            }
        }

        val oddDaysOrders = orderItems.first().orderItems?.filter { it ->
            it.hasOddDays == true
        }

        // The description is shown when at least one item has hasOddDays true; a null or all-false
        // list hides it.
        if (!oddDaysOrders.isNullOrEmpty()) {
            binding.lblSubscriptionOrderDesc.visibility = View.VISIBLE
        } else {
            binding.lblSubscriptionOrderDesc.visibility = View.GONE
        }

        // map is used here only for its side effects, and an item with a null price adds 0 but is
        // still counted. Example: prices 100, null and 50 give a count of 3 and a total of 150.
        var totalOrderItemsCount = 0
        var totalOrderItems = 0L
        orderItems.first().orderItems?.map { item ->
            totalOrderItems += item.price ?: 0L
            totalOrderItemsCount++
        }

        updateSubscriptionPrice(totalOrderItemsCount, totalOrderItems)

        // A missing payment, image or URL leaves an empty string.
        val imageUrl =
            orderItems
                .first()
                .payment
                ?.image
                ?.url ?: ""

        // Glide ties this request to this fragment's lifecycle.
        Glide.with(this).load(imageUrl).into(binding.imgReceiptImage)
        binding.imgReceiptImage.borderWidth = 2f
        // stands in ReportClickHandler case 2: a receipt with an image shows it large.
        binding.imgReceiptImage.setOnClickListener {
            // Each call replaces the listener, which keeps the URL captured in that call; an empty
            // URL makes taps do nothing.
            if (imageUrl.isNotEmpty()) {
                // The viewer receives the URL under the "image" key and is shown in the child
                // fragment manager with the tag "receipt_large".
                ImageViewerDialog().apply {
                    arguments = Bundle().apply { putString("image", imageUrl) }
                }.show(childFragmentManager, "receipt_large")
            }
        }
    }

    override fun showPaymentPending(orderItems: ArrayList<Order>) {
        // The pending section is shown alone, with the subscription and order sections hidden.
        binding.layoutSubscription.visibility = View.GONE
        binding.layoutSubscriptionOrder.visibility = View.GONE
        binding.layoutSubscriptionOrderPending.visibility = View.VISIBLE
    }

    /**
     * Reuses the order section, but hides the receipt image and its edit and upload buttons and
     * shows the payment status image with the online-payment text.
     */
    override fun showPaymentSuccess(paymentOrder: ArrayList<Order>) {
        binding.layoutSubscriptionOrderPending.visibility = View.GONE
        binding.layoutSubscription.visibility = View.GONE
        binding.layoutSubscriptionOrder.visibility = View.VISIBLE
        binding.lblSubscriptionOrderDesc.visibility = View.VISIBLE
        binding.lblAddOtherClass.visibility = View.GONE
        binding.imgOnlinePaymentStatus.visibility = View.VISIBLE
        binding.imgReceiptImage.visibility = View.GONE

        binding.btnEditSubscription.visibility = View.GONE
        binding.btnUploadNewReceipt.visibility = View.GONE

        binding.lblSubscriptionOrderDesc.text = getString(R.string.online_payment_done)
        orderItemAdapter?.let {
            // Like showOrderDetails, this reads only the first order, so paymentOrder must not be
            // empty.
            paymentOrder.first().orderItems?.let { items ->
                it.items = items
                it.notifyDataSetChanged()
            }
        }

        // The totals work the same way as in showOrderDetails: null prices add 0 but still count
        // as items.
        var totalOrderItemsCount = 0
        var totalOrderItems = 0L
        paymentOrder.first().orderItems?.map { item ->
            totalOrderItems += item.price ?: 0L
            totalOrderItemsCount++
        }

        updateSubscriptionPrice(totalOrderItemsCount, totalOrderItems)

        binding.imgOnlinePaymentStatus.setImageResource(R.drawable.img_payment_successful)
    }

    override fun showSubscriptionInfo() {
        binding.layoutSubscription.visibility = View.VISIBLE
        binding.layoutSubscriptionOrder.visibility = View.GONE
        binding.layoutSubscriptionOrderPending.visibility = View.GONE

        // A null or false reportDone picks the even-and-odd text, and only true picks the churn
        // text.
        if (reportDone != true) {
            binding.lblSubscriptionDesc.text =
                getString(R.string.report_section_subscription_even_and_odd_days_subscribed_desc)
        } else {
            binding.lblSubscriptionDesc.text =
                getString(R.string.report_section_subscription_churn_desc)
        }

        binding.btnSubscription.text = getString(R.string.action_subscription)
    }

    override fun onEmptyEvent() {
    }

    fun validateBodyMeasurement(
        bodyPart: String,
        input: String,
    ) {
        // Each key maps to one input and an upper limit; an empty normalized text skips the limit
        // check and leaves that input's error border as it was. The raw input, not its normalized
        // form, goes to updateBodyShapeState.
        when (bodyPart) {
            "body_arm" -> {
                if (MeasurementFormatter.normalize(input).isEmpty()) {
                    updateBodyShapeState(bodyPart, binding.txtArmSize.isFocused, input, false)
                } else {
                    // toFloat throws NumberFormatException when the normalized text is not a
                    // number.
                    val bodySize = MeasurementFormatter.normalize(input).toFloat()
                    // The limit is strict: 85 passes, while 85.5 sets the error border and makes
                    // the shape show its error layer.
                    binding.txtArmSize.setErrorBorder(bodySize > 85.0f)
                    updateBodyShapeState(bodyPart, binding.txtArmSize.isFocused, input, bodySize > 85.0f)
                }
            }

            "body_chest" -> {
                if (MeasurementFormatter.normalize(input).isEmpty()) {
                    updateBodyShapeState(bodyPart, binding.txtChestSize.isFocused, input, false)
                } else {
                    val bodySize = MeasurementFormatter.normalize(input).toFloat()
                    // Chest and waist share a limit of 150, so a value of 151 marks either one as
                    // an error.
                    binding.txtChestSize.setErrorBorder(bodySize > 150.0f)
                    updateBodyShapeState(bodyPart, binding.txtChestSize.isFocused, input, bodySize > 150.0f)
                }
            }

            "body_waist" -> {
                if (MeasurementFormatter.normalize(input).isEmpty()) {
                    updateBodyShapeState(bodyPart, binding.txtWaistSize.isFocused, input, false)
                } else {
                    val bodySize = MeasurementFormatter.normalize(input).toFloat()
                    binding.txtWaistSize.setErrorBorder(bodySize > 150.0f)
                    updateBodyShapeState(bodyPart, binding.txtWaistSize.isFocused, input, bodySize > 150.0f)
                }
            }

            "body_abs" -> {
                if (MeasurementFormatter.normalize(input).isEmpty()) {
                    updateBodyShapeState(bodyPart, binding.txtAbSize.isFocused, input, false)
                } else {
                    val bodySize = MeasurementFormatter.normalize(input).toFloat()
                    // Abs and butt share a limit of 180.
                    binding.txtAbSize.setErrorBorder(bodySize > 180.0f)
                    updateBodyShapeState(bodyPart, binding.txtAbSize.isFocused, input, bodySize > 180.0f)
                }
            }

            "body_butt" -> {
                if (MeasurementFormatter.normalize(input).isEmpty()) {
                    updateBodyShapeState(bodyPart, binding.txtButtSize.isFocused, input, false)
                } else {
                    val bodySize = MeasurementFormatter.normalize(input).toFloat()
                    binding.txtButtSize.setErrorBorder(bodySize > 180.0f)
                    updateBodyShapeState(bodyPart, binding.txtButtSize.isFocused, input, bodySize > 180.0f)
                }
            }

            "body_leg" -> {
                if (MeasurementFormatter.normalize(input).isEmpty()) {
                    updateBodyShapeState(bodyPart, binding.txtLegSize.isFocused, input, false)
                } else {
                    val bodySize = MeasurementFormatter.normalize(input).toFloat()
                    // The leg limit is 95: for example, 96 is an error and 95 is not.
                    binding.txtLegSize.setErrorBorder(bodySize > 95.0f)
                    updateBodyShapeState(bodyPart, binding.txtLegSize.isFocused, input, bodySize > 95.0f)
                }
            }

            "body_weight" -> {
                // weight is drawn over all body parts numbered 1 to 13
                if (MeasurementFormatter.normalize(input).isEmpty()) {
                    // With empty text, all 13 parts from body_weight_part1 to body_weight_part13
                    // get the same non-error update.
                    for (i in 1..13) {
                        val formattedSid =
                            "body_weight_part$i"
                        updateBodyShapeState(formattedSid, binding.txtWeightSize.isFocused, input, false)
                    }
                } else {
                    val bodySize = MeasurementFormatter.normalize(input).toFloat()
                    // Example: 170 is above 165, so the border and all 13 weight parts show an
                    // error.
                    binding.txtWeightSize.setErrorBorder(bodySize > 165.0f)
                    for (i in 1..13) {
                        val formattedSid =
                            "body_weight_part$i"

                        updateBodyShapeState(formattedSid, binding.txtWeightSize.isFocused, input, bodySize > 165.0f)
                    }
                }
            }

            else ->
                throw Throwable("invalid body part!")
        }
    }

    fun pickImage(type: String) {
        // The type is stored first, because the result handler reads pendingImageType to find the
        // slot; a second pick before the first result arrives overwrites it.
        pendingImageType = type

        ImagePickerOptions(this).apply {
            // 1L * 1024 * 1024 is 1,048,576 bytes.
            maxFileSize = 1L * 1024 * 1024 // 1MB
            // The 9:16 crop ratio matches the 1080 by 1920 maximum size, since 1080/1920 = 9/16.
            aspectX = 9f
            aspectY = 16f
            isCropEnabled = true
            source = ImageSource.GALLERY
            maxWidth = 1080
            maxHeight = 1920
        }.pick(InsertReportCallback(this, 3))
    }

    fun updateBodyShapeState(
        bodyPart: String,
        isFocused: Boolean,
        input: String?,
        isError: Boolean,
    ) {
        // invalidate only schedules a redraw for a later frame, so the alpha changes made below in
        // this same call are still drawn.
        binding.imgBodyShape.invalidate()
        // The layers are looked up by the names <part>_empty, _filled, _error and _selected; a
        // name the drawing lacks gives null, and the safe calls below skip it.
        emptyShape = mBodyShapeVector.findPart("${bodyPart}_empty")
        filledShape = mBodyShapeVector.findPart("${bodyPart}_filled")
        errorShape = mBodyShapeVector.findPart("${bodyPart}_error")
        selectedShape = mBodyShapeVector.findPart("${bodyPart}_selected")

        // Of the layers that exist, exactly one ends up opaque. Example: "body_arm", focused, with
        // an error shows body_arm_error and hides the other three.
        if (isFocused) {
            emptyShape?.alpha = 0f
            filledShape?.alpha = 0f
            selectedShape?.alpha = 1f
            errorShape?.alpha = 0f

            if (isError) {
                errorShape?.alpha = 1f
                selectedShape?.alpha = 0f
            }
        } else {
            // An unfocused field with text shows its filled layer, or the error layer when isError
            // is true; an unfocused empty field shows only the empty layer.
            if (!input.isNullOrEmpty()) {
                emptyShape?.alpha = 0f
                selectedShape?.alpha = 0f
                filledShape?.alpha = 1f
                errorShape?.alpha = 0f

                if (isError) {
                    errorShape?.alpha = 1f
                    filledShape?.alpha = 0f
                }
            } else {
                emptyShape?.alpha = 1f
                filledShape?.alpha = 0f
                selectedShape?.alpha = 0f
                errorShape?.alpha = 0f
            }

            binding.imgBodyShape.invalidate()
        }
    }

    fun highlightFocusedField(view: View) {
        // All seven labels are reset to color_77 first, so only the label of the given field ends
        // up with color_22; a view that is none of the seven inputs leaves every label reset.
        binding.lblArmSize.setTextColor(resources.getColor(R.color.color_77))
        binding.lblChestSize.setTextColor(resources.getColor(R.color.color_77))
        binding.lblWaistSize.setTextColor(resources.getColor(R.color.color_77))
        binding.lblAbSize.setTextColor(resources.getColor(R.color.color_77))
        binding.lblButtSize.setTextColor(resources.getColor(R.color.color_77))
        binding.lblLegSize.setTextColor(resources.getColor(R.color.color_77))
        binding.lblWeightSize.setTextColor(resources.getColor(R.color.color_77))

        if (view == binding.txtArmSize) {
            binding.lblArmSize.setTextColor(resources.getColor(R.color.color_22))
            // Rewriting the field with its normalized text fires textWatcher, and validation then
            // runs if this field is focused and the new text is not empty.
            binding.txtArmSize.setText(MeasurementFormatter.normalize(binding.txtArmSize.text.toString()))
        } else if (view == binding.txtChestSize) {
            binding.lblChestSize.setTextColor(resources.getColor(R.color.color_22))
            binding.txtChestSize.setText(MeasurementFormatter.normalize(binding.txtChestSize.text.toString()))
        } else if (view == binding.txtWaistSize) {
            binding.lblWaistSize.setTextColor(resources.getColor(R.color.color_22))
            binding.txtWaistSize.setText(MeasurementFormatter.normalize(binding.txtWaistSize.text.toString()))
        } else if (view == binding.txtAbSize) {
            binding.lblAbSize.setTextColor(resources.getColor(R.color.color_22))
            binding.txtAbSize.setText(MeasurementFormatter.normalize(binding.txtAbSize.text.toString()))
        } else if (view == binding.txtButtSize) {
            binding.lblButtSize.setTextColor(resources.getColor(R.color.color_22))
            binding.txtButtSize.setText(MeasurementFormatter.normalize(binding.txtButtSize.text.toString()))
        } else if (view == binding.txtLegSize) {
            binding.lblLegSize.setTextColor(resources.getColor(R.color.color_22))
            binding.txtLegSize.setText(MeasurementFormatter.normalize(binding.txtLegSize.text.toString()))
        } else if (view == binding.txtWeightSize) {
            binding.lblWeightSize.setTextColor(resources.getColor(R.color.color_22))
            binding.txtWeightSize.setText(MeasurementFormatter.normalize(binding.txtWeightSize.text.toString()))
        }
    }

    fun updateSubscriptionPrice(uniqueOffersCount: Int, subscriptionPrice: Long) {
        // Example: 3 items totaling 4500 show formatPrice(4500), and the plan cost string is
        // formatted with 3 * 20 = 60. A total of 0 or below hides the plan cost and shows "0".
        if (subscriptionPrice > 0L) {
            binding.layoutReceipt.totalPrice.text = MeasurementFormatter.formatPrice(subscriptionPrice)
            binding.layoutReceipt.planCost.visibility = View.VISIBLE
            binding.layoutReceipt.planCost.text =
                getString(
                    R.string.user_subscription_plan_cost,
                    (uniqueOffersCount * 20),
                )
        } else {
            binding.layoutReceipt.planCost.visibility = View.GONE
            binding.layoutReceipt.totalPrice.text = "0"
        }
    }

    fun updateImageState(type: String, state: ImageUploadingState) {
        // Each slot is first put into a baseline: every control hidden, the cancel views shown,
        // the image opaque and not clickable, and the uploading label clickable. The state then
        // adds its own views, so the result does not depend on the previous state, and a type that
        // matches none of the three keys changes nothing.
        if (type == UserImageType.FRONT.key) {
            binding.progressFrontImageLoading.visibility = View.INVISIBLE
            binding.btnAddFrontImage.visibility = View.INVISIBLE
            binding.btnDeleteFrontImage.visibility = View.INVISIBLE
            binding.lblFrontImageUploading.visibility = View.INVISIBLE
            binding.btnResendFrontImage.visibility = View.INVISIBLE
            binding.lblFrontError.visibility = View.INVISIBLE
            binding.lblFrontImageDeleting.visibility = View.INVISIBLE
            binding.imgFrontImageUploadingCancel.visibility = View.VISIBLE
            binding.lblFrontImageUploadingCancel.visibility = View.VISIBLE
            binding.imgFrontImage.alpha = 1F
            binding.imgFrontImage.isClickable = false
            binding.lblFrontImageUploading.isClickable = true

            when (state) {
                // Uploading shows the progress view and the uploading label over a
                // half-transparent image.
                ImageUploadingState.UPLOADING -> {
                    binding.progressFrontImageLoading.visibility = View.VISIBLE
                    binding.lblFrontImageUploading.visibility = View.VISIBLE
                    binding.imgFrontImage.alpha = 0.5F
                }

                // Once uploaded, the image becomes clickable and the delete button appears.
                ImageUploadingState.UPLOADED -> {
                    binding.btnDeleteFrontImage.visibility = View.VISIBLE
                    binding.imgFrontImage.isClickable = true
                }

                // A failed upload shows the error label and the resend button over a
                // half-transparent image.
                ImageUploadingState.UPLOADING_FAILED -> {
                    binding.lblFrontError.visibility = View.VISIBLE
                    binding.btnResendFrontImage.visibility = View.VISIBLE
                    binding.imgFrontImage.alpha = 0.5F
                }

                // Canceling restores the placeholder and the add button, so the slot can be picked
                // again.
                ImageUploadingState.UPLOADING_CANCELED -> {
                    binding.imgFrontImage.setImageResource(R.drawable.ic_placeholder)
                    binding.btnAddFrontImage.visibility = View.VISIBLE
                }

                // Deleting shows the progress view and the deleting label, hides the cancel views,
                // and makes the uploading label unclickable.
                ImageUploadingState.DELETING -> {
                    binding.progressFrontImageLoading.visibility = View.VISIBLE
                    binding.lblFrontImageDeleting.visibility = View.VISIBLE
                    binding.imgFrontImageUploadingCancel.visibility = View.INVISIBLE
                    binding.lblFrontImageUploadingCancel.visibility = View.INVISIBLE
                    binding.imgFrontImage.alpha = 0.5F
                    binding.lblFrontImageUploading.isClickable = false
                }

                else -> {
                }
            }
        } else if (type == UserImageType.SIDE.key) {
            // The side slot follows the same baseline and per-state rules as the front slot.
            binding.progressSideImageLoading.visibility = View.INVISIBLE
            binding.btnAddSideImage.visibility = View.INVISIBLE
            binding.btnDeleteSideImage.visibility = View.INVISIBLE
            binding.lblSideImageUploading.visibility = View.INVISIBLE
            binding.btnResendSideImage.visibility = View.INVISIBLE
            binding.lblSideError.visibility = View.INVISIBLE
            binding.lblSideImageDeleting.visibility = View.INVISIBLE
            binding.imgSideImageUploadingCancel.visibility = View.VISIBLE
            binding.lblSideImageUploadingCancel.visibility = View.VISIBLE
            binding.imgSideImage.alpha = 1F
            binding.imgSideImage.isClickable = false
            binding.lblSideImageUploading.isClickable = true

            when (state) {
                ImageUploadingState.UPLOADING -> {
                    binding.progressSideImageLoading.visibility = View.VISIBLE
                    binding.lblSideImageUploading.visibility = View.VISIBLE
                    binding.imgSideImage.alpha = 0.5F
                }

                ImageUploadingState.UPLOADED -> {
                    binding.btnDeleteSideImage.visibility = View.VISIBLE
                    binding.imgSideImage.isClickable = true
                }

                ImageUploadingState.UPLOADING_FAILED -> {
                    binding.lblSideError.visibility = View.VISIBLE
                    binding.btnResendSideImage.visibility = View.VISIBLE
                    binding.imgSideImage.alpha = 0.5F
                }

                ImageUploadingState.UPLOADING_CANCELED -> {
                    binding.imgSideImage.setImageResource(R.drawable.ic_placeholder)
                    binding.btnAddSideImage.visibility = View.VISIBLE
                }

                ImageUploadingState.DELETING -> {
                    binding.progressSideImageLoading.visibility = View.VISIBLE
                    binding.lblSideImageDeleting.visibility = View.VISIBLE
                    binding.imgSideImageUploadingCancel.visibility = View.INVISIBLE
                    binding.lblSideImageUploadingCancel.visibility = View.INVISIBLE
                    binding.imgSideImage.alpha = 0.5F
                    binding.lblSideImageUploading.isClickable = false
                }

                else -> {
                }
            }
        } else if (type == UserImageType.REAR.key) {
            // The rear slot follows the same baseline and per-state rules as the front slot.
            binding.progressRearImageLoading.visibility = View.INVISIBLE
            binding.btnAddRearImage.visibility = View.INVISIBLE
            binding.btnDeleteRearImage.visibility = View.INVISIBLE
            binding.lblRearImageUploading.visibility = View.INVISIBLE
            binding.btnResendRearImage.visibility = View.INVISIBLE
            binding.lblRearError.visibility = View.INVISIBLE
            binding.lblRearImageDeleting.visibility = View.INVISIBLE
            binding.imgRearImageUploadingCancel.visibility = View.VISIBLE
            binding.lblRearImageUploadingCancel.visibility = View.VISIBLE
            binding.imgRearImage.alpha = 1F
            binding.imgRearImage.isClickable = false
            binding.lblRearImageUploading.isClickable = true

            when (state) {
                ImageUploadingState.UPLOADING -> {
                    binding.progressRearImageLoading.visibility = View.VISIBLE
                    binding.lblRearImageUploading.visibility = View.VISIBLE
                    binding.imgRearImage.alpha = 0.5F
                }

                ImageUploadingState.UPLOADED -> {
                    binding.btnDeleteRearImage.visibility = View.VISIBLE
                    binding.imgRearImage.isClickable = true
                }

                ImageUploadingState.UPLOADING_FAILED -> {
                    binding.lblRearError.visibility = View.VISIBLE
                    binding.btnResendRearImage.visibility = View.VISIBLE
                    binding.imgRearImage.alpha = 0.5F
                }

                ImageUploadingState.UPLOADING_CANCELED -> {
                    binding.imgRearImage.setImageResource(R.drawable.ic_placeholder)
                    binding.btnAddRearImage.visibility = View.VISIBLE
                }

                ImageUploadingState.DELETING -> {
                    binding.progressRearImageLoading.visibility = View.VISIBLE
                    binding.lblRearImageDeleting.visibility = View.VISIBLE
                    binding.imgRearImage.alpha = 0.5F
                    binding.imgRearImageUploadingCancel.visibility = View.INVISIBLE
                    binding.lblRearImageUploadingCancel.visibility = View.INVISIBLE
                    binding.imgRearImage.alpha = 0.5F
                    binding.lblRearImageUploading.isClickable = false
                }

                else -> {
                }
            }
        }
    }

    companion object {
        @JvmField
        val INITIAL_INDEX = 0

        @JvmStatic
        fun deleteImage(fragment: InsertReportFragment, type: String) {
            // The server id is read from the slot image view's tag, which must hold a number: a
            // null tag becomes the text "null", and toLong then throws NumberFormatException. A
            // type that matches none of the three keys uses the id "0".
            val imageId =
                if (type ==
                    UserImageType.FRONT.key
                ) {
                    fragment.binding.imgFrontImage.tag.toString()
                } else if (type ==
                    UserImageType.SIDE.key
                ) {
                    fragment.binding.imgSideImage.tag.toString()
                } else if (type ==
                    UserImageType.REAR.key
                ) {
                    fragment.binding.imgRearImage.tag.toString()
                } else {
                    "0"
                }

            // The slot shows its deleting state before the request is sent.
            fragment.updateImageState(type, ImageUploadingState.DELETING)
            val model = fragment.viewModel
            // The request runs on the io scheduler and its result is delivered on the main thread.
            // The first consumer receives the success and the second the error, both built with
            // the model and the slot type. The Disposable is added to the model's disposables so
            // it is cleared along with them.
            model.disposables.add(
                model.repository.deleteUserImage(imageId.toLong())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DeleteImageConsumer(model, type, 0), DeleteImageConsumer(model, type, 1)),
            )
        }
    }
}
