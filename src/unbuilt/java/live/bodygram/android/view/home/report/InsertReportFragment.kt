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
import unnamed.ErrorReporter
import unnamed.ForwardingTextWatcher
import unnamed.FragmentCallback
import unnamed.ImagePickerOptions
import unnamed.ImageResultCallback
import unnamed.ImageSource
import unnamed.InsertReportBinding
import unnamed.InsertReportView
import unnamed.LiveDataObserver
import unnamed.MeasurementFormatter
import unnamed.ObserverCallback
import unnamed.PartIdFormatter
import unnamed.PickImageContract
import unnamed.ReceiptAdapter
import unnamed.ReceiptImageClickListener
import unnamed.ReceiptLayoutBinding
import unnamed.ReportClickHandler
import unnamed.ToolbarBinding
import unnamed.UriFactory
import unnamed.UrlHolder
import unnamed.ViewLookup

/**
 * Screen for entering a sprint report: body measurements, front, side and rear photos, and the
 * subscription or order state. Its views come from InsertReportBinding, which exists only between
 * onCreateView and the view's teardown.
 */
class InsertReportFragment : BaseFragment(), InsertReportView {

    var _binding: InsertReportBinding? = null
    /**
     * Throws if read before onCreateView has built the binding, or after onCreateView returned
     * null because a view was missing.
     */
    private val binding: InsertReportBinding get() = _binding!!

    var sprintReport: ApiGetSprintsReportsModel.SprintReport? = null
    var orderItemAdapter: ReceiptAdapter? = null
    /**
     * Stays null when the fragment has no arguments. With arguments but no report it becomes
     * false, so "== true" and "!= true" checks treat both cases as not done.
     */
    var reportDone: Boolean? = null

    lateinit var mBodyShapeVector: BodyShapeVectorHelper

    var emptyShape: BodyShapeVectorPart? = null
    var filledShape: BodyShapeVectorPart? = null
    var selectedShape: BodyShapeVectorPart? = null
    var errorShape: BodyShapeVectorPart? = null

    val viewModel by viewModels<ReportViewModel>()
    var currentInput = ""
    var pendingImageType = ""

    val textWatcher = ForwardingTextWatcher(this, 2)

    val imagePickerLauncher = registerForActivityResult(
        PickImageContract(1),
        ImageResultCallback(this, 1),
    )

    /**
     * Reads the report once per fragment instance. Later view recreations reuse the same
     * sprintReport and reportDone.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            sprintReport =
                it.getParcelable(
                    "CURRENT_SPRINT_REPORT",
                )
            reportDone =
                sprintReport?.isReportDone ?: false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated with attachToRoot false; the fragment manager attaches the returned root
        // itself.
        val view = inflater.inflate(R.layout.fragment_insert_report, container, false)

        // id of the view currently looked up, reported when it is missing
        var id = R.id.btnAddFrontImage
        // Every lookup must succeed before the binding is built. The first miss jumps out of run
        // with id still set to the view that failed, so the report below names the exact missing
        // view. Each id assignment must stay just before its own lookup.
        run {
            val btnAddFrontImage = ViewLookup.findChildViewById<MaterialButton>(R.id.btnAddFrontImage, view) ?: return@run
            id = R.id.btnAddRearImage
            val btnAddRearImage = ViewLookup.findChildViewById<MaterialButton>(R.id.btnAddRearImage, view) ?: return@run
            id = R.id.btnAddSideImage
            val btnAddSideImage = ViewLookup.findChildViewById<MaterialButton>(R.id.btnAddSideImage, view) ?: return@run
            id = R.id.btnDeleteFrontImage
            val btnDeleteFrontImage = ViewLookup.findChildViewById<MaterialButton>(R.id.btnDeleteFrontImage, view) ?: return@run
            id = R.id.btnDeleteRearImage
            val btnDeleteRearImage = ViewLookup.findChildViewById<MaterialButton>(R.id.btnDeleteRearImage, view) ?: return@run
            id = R.id.btnDeleteSideImage
            val btnDeleteSideImage = ViewLookup.findChildViewById<MaterialButton>(R.id.btnDeleteSideImage, view) ?: return@run
            id = R.id.btnEditSubscription
            val btnEditSubscription = ViewLookup.findChildViewById<MaterialButton>(R.id.btnEditSubscription, view) ?: return@run
            id = R.id.btnResendFrontImage
            val btnResendFrontImage = ViewLookup.findChildViewById<MaterialButton>(R.id.btnResendFrontImage, view) ?: return@run
            id = R.id.btnResendRearImage
            val btnResendRearImage = ViewLookup.findChildViewById<MaterialButton>(R.id.btnResendRearImage, view) ?: return@run
            id = R.id.btnResendSideImage
            val btnResendSideImage = ViewLookup.findChildViewById<MaterialButton>(R.id.btnResendSideImage, view) ?: return@run
            id = R.id.btnSendMeasurements
            val btnSendMeasurements = ViewLookup.findChildViewById<MaterialButton>(R.id.btnSendMeasurements, view) ?: return@run
            id = R.id.btnSendReport
            val btnSendReport = ViewLookup.findChildViewById<MaterialButton>(R.id.btnSendReport, view) ?: return@run
            id = R.id.btnSubscription
            val btnSubscription = ViewLookup.findChildViewById<MaterialButton>(R.id.btnSubscription, view) ?: return@run
            id = R.id.btnSurvey
            val btnSurvey = ViewLookup.findChildViewById<MaterialButton>(R.id.btnSurvey, view) ?: return@run
            id = R.id.btnUploadNewReceipt
            val btnUploadNewReceipt = ViewLookup.findChildViewById<MaterialButton>(R.id.btnUploadNewReceipt, view) ?: return@run
            id = R.id.imgBodyShape
            val imgBodyShape = ViewLookup.findChildViewById<AppCompatImageView>(R.id.imgBodyShape, view) ?: return@run
            id = R.id.imgFrontImage
            val imgFrontImage = ViewLookup.findChildViewById<RoundedImageView>(R.id.imgFrontImage, view) ?: return@run
            id = R.id.imgFrontImageUploadingCancel
            val imgFrontImageUploadingCancel = ViewLookup.findChildViewById<AppCompatImageView>(R.id.imgFrontImageUploadingCancel, view) ?: return@run
            id = R.id.imgOnlinePaymentStatus
            val imgOnlinePaymentStatus = ViewLookup.findChildViewById<AppCompatImageView>(R.id.imgOnlinePaymentStatus, view) ?: return@run
            id = R.id.imgRearImage
            val imgRearImage = ViewLookup.findChildViewById<RoundedImageView>(R.id.imgRearImage, view) ?: return@run
            id = R.id.imgRearImageUploadingCancel
            val imgRearImageUploadingCancel = ViewLookup.findChildViewById<AppCompatImageView>(R.id.imgRearImageUploadingCancel, view) ?: return@run
            id = R.id.imgReceiptImage
            val imgReceiptImage = ViewLookup.findChildViewById<RoundedImageView>(R.id.imgReceiptImage, view) ?: return@run
            id = R.id.imgRulerBadge
            // Looked up only to require that the view exists; the binding does not keep it. The
            // other lookups whose result is discarded work the same way.
            ViewLookup.findChildViewById<AppCompatImageView>(R.id.imgRulerBadge, view) ?: return@run
            id = R.id.imgSendReport
            val imgSendReport = ViewLookup.findChildViewById<AppCompatImageView>(R.id.imgSendReport, view) ?: return@run
            id = R.id.imgSideImage
            val imgSideImage = ViewLookup.findChildViewById<RoundedImageView>(R.id.imgSideImage, view) ?: return@run
            id = R.id.imgSideImageUploadingCancel
            val imgSideImageUploadingCancel = ViewLookup.findChildViewById<AppCompatImageView>(R.id.imgSideImageUploadingCancel, view) ?: return@run
            id = R.id.imgSubscription
            ViewLookup.findChildViewById<AppCompatImageView>(R.id.imgSubscription, view) ?: return@run
            id = R.id.imgSurvey
            ViewLookup.findChildViewById<AppCompatImageView>(R.id.imgSurvey, view) ?: return@run
            id = R.id.layout_error
            val layoutErrorView = ViewLookup.findChildViewById<View>(R.id.layout_error, view) ?: return@run
            // The error, receipt and toolbar sections are included layouts, so each is bound
            // through its own binding class after its root is found.
            val layoutError = ErrorLayoutBinding.bind(layoutErrorView)
            id = R.id.layoutFrontImage
            ViewLookup.findChildViewById<MaterialCardView>(R.id.layoutFrontImage, view) ?: return@run
            id = R.id.layoutPaymentVerifyLoading
            ViewLookup.findChildViewById<LinearLayoutCompat>(R.id.layoutPaymentVerifyLoading, view) ?: return@run
            id = R.id.layoutRearImage
            ViewLookup.findChildViewById<MaterialCardView>(R.id.layoutRearImage, view) ?: return@run
            id = R.id.layoutReceipt
            val layoutReceiptView = ViewLookup.findChildViewById<View>(R.id.layoutReceipt, view) ?: return@run
            val layoutReceipt = ReceiptLayoutBinding.bind(layoutReceiptView)
            id = R.id.layoutSideImage
            ViewLookup.findChildViewById<MaterialCardView>(R.id.layoutSideImage, view) ?: return@run
            id = R.id.layoutSubscription
            val layoutSubscription = ViewLookup.findChildViewById<ConstraintLayout>(R.id.layoutSubscription, view) ?: return@run
            id = R.id.layoutSubscriptionOrder
            val layoutSubscriptionOrder = ViewLookup.findChildViewById<ConstraintLayout>(R.id.layoutSubscriptionOrder, view) ?: return@run
            id = R.id.layoutSubscriptionOrderPending
            val layoutSubscriptionOrderPending = ViewLookup.findChildViewById<ConstraintLayout>(R.id.layoutSubscriptionOrderPending, view) ?: return@run
            id = R.id.layoutToolbar
            val layoutToolbarView = ViewLookup.findChildViewById<View>(R.id.layoutToolbar, view) ?: return@run
            val layoutToolbar = ToolbarBinding.bind(layoutToolbarView)
            id = R.id.lbl_ab_size
            val lblAbSize = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lbl_ab_size, view) ?: return@run
            id = R.id.lblAddOtherClass
            val lblAddOtherClass = ViewLookup.findChildViewById<MaterialTextView>(R.id.lblAddOtherClass, view) ?: return@run
            id = R.id.lbl_arm_size
            val lblArmSize = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lbl_arm_size, view) ?: return@run
            id = R.id.lblBodyImagesDesc
            val lblBodyImagesDesc = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblBodyImagesDesc, view) ?: return@run
            id = R.id.lblBodyImagesTitle
            ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblBodyImagesTitle, view) ?: return@run
            id = R.id.lblBodySizesDesc
            val lblBodySizesDesc = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblBodySizesDesc, view) ?: return@run
            id = R.id.lblBodySizesTitle
            ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblBodySizesTitle, view) ?: return@run
            id = R.id.lbl_butt_size
            val lblButtSize = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lbl_butt_size, view) ?: return@run
            id = R.id.lbl_chest_size
            val lblChestSize = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lbl_chest_size, view) ?: return@run
            id = R.id.lblFrontError
            val lblFrontError = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblFrontError, view) ?: return@run
            id = R.id.lblFrontImageDeleting
            val lblFrontImageDeleting = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblFrontImageDeleting, view) ?: return@run
            id = R.id.lblFrontImageUploading
            val lblFrontImageUploading = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblFrontImageUploading, view) ?: return@run
            id = R.id.lblFrontImageUploadingCancel
            val lblFrontImageUploadingCancel = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblFrontImageUploadingCancel, view) ?: return@run
            id = R.id.lbl_leg_size
            val lblLegSize = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lbl_leg_size, view) ?: return@run
            id = R.id.lblRearError
            val lblRearError = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblRearError, view) ?: return@run
            id = R.id.lblRearImageDeleting
            val lblRearImageDeleting = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblRearImageDeleting, view) ?: return@run
            id = R.id.lblRearImageUploading
            val lblRearImageUploading = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblRearImageUploading, view) ?: return@run
            id = R.id.lblRearImageUploadingCancel
            val lblRearImageUploadingCancel = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblRearImageUploadingCancel, view) ?: return@run
            id = R.id.lblReportSendDesc
            val lblReportSendDesc = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblReportSendDesc, view) ?: return@run
            id = R.id.lblRulerValue
            ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblRulerValue, view) ?: return@run
            id = R.id.lblSideError
            val lblSideError = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblSideError, view) ?: return@run
            id = R.id.lblSideImageDeleting
            val lblSideImageDeleting = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblSideImageDeleting, view) ?: return@run
            id = R.id.lblSideImageUploading
            val lblSideImageUploading = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblSideImageUploading, view) ?: return@run
            id = R.id.lblSideImageUploadingCancel
            val lblSideImageUploadingCancel = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblSideImageUploadingCancel, view) ?: return@run
            id = R.id.lblSubscriptionDesc
            val lblSubscriptionDesc = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblSubscriptionDesc, view) ?: return@run
            id = R.id.lblSubscriptionOrderDesc
            val lblSubscriptionOrderDesc = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblSubscriptionOrderDesc, view) ?: return@run
            id = R.id.lblSubscriptionOrderPendingTitle
            ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblSubscriptionOrderPendingTitle, view) ?: return@run
            id = R.id.lblSubscriptionOrderTitle
            ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblSubscriptionOrderTitle, view) ?: return@run
            id = R.id.lblSubscriptionTitle
            ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblSubscriptionTitle, view) ?: return@run
            id = R.id.lblSurveyDesc
            val lblSurveyDesc = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblSurveyDesc, view) ?: return@run
            id = R.id.lblSurveyTitle
            ViewLookup.findChildViewById<AppCompatTextView>(R.id.lblSurveyTitle, view) ?: return@run
            id = R.id.lbl_waist_size
            val lblWaistSize = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lbl_waist_size, view) ?: return@run
            id = R.id.lbl_weight_size
            val lblWeightSize = ViewLookup.findChildViewById<AppCompatTextView>(R.id.lbl_weight_size, view) ?: return@run
            id = R.id.nestedScrollviewContent
            val nestedScrollviewContent = ViewLookup.findChildViewById<NestedScrollView>(R.id.nestedScrollviewContent, view) ?: return@run
            id = R.id.progressFrontImage
            ViewLookup.findChildViewById<ProgressBar>(R.id.progressFrontImage, view) ?: return@run
            id = R.id.progressFrontImageLoading
            val progressFrontImageLoading = ViewLookup.findChildViewById<ConstraintLayout>(R.id.progressFrontImageLoading, view) ?: return@run
            id = R.id.progressRearImage
            ViewLookup.findChildViewById<ProgressBar>(R.id.progressRearImage, view) ?: return@run
            id = R.id.progressRearImageLoading
            val progressRearImageLoading = ViewLookup.findChildViewById<ConstraintLayout>(R.id.progressRearImageLoading, view) ?: return@run
            id = R.id.progressSideImage
            ViewLookup.findChildViewById<ProgressBar>(R.id.progressSideImage, view) ?: return@run
            id = R.id.progressSideImageLoading
            val progressSideImageLoading = ViewLookup.findChildViewById<ConstraintLayout>(R.id.progressSideImageLoading, view) ?: return@run
            id = R.id.txt_ab_size
            val txtAbSize = ViewLookup.findChildViewById<BodyMeasurementInput>(R.id.txt_ab_size, view) ?: return@run
            id = R.id.txt_arm_size
            val txtArmSize = ViewLookup.findChildViewById<BodyMeasurementInput>(R.id.txt_arm_size, view) ?: return@run
            id = R.id.txt_butt_size
            val txtButtSize = ViewLookup.findChildViewById<BodyMeasurementInput>(R.id.txt_butt_size, view) ?: return@run
            id = R.id.txt_chest_size
            val txtChestSize = ViewLookup.findChildViewById<BodyMeasurementInput>(R.id.txt_chest_size, view) ?: return@run
            id = R.id.txt_leg_size
            val txtLegSize = ViewLookup.findChildViewById<BodyMeasurementInput>(R.id.txt_leg_size, view) ?: return@run
            id = R.id.txt_waist_size
            val txtWaistSize = ViewLookup.findChildViewById<BodyMeasurementInput>(R.id.txt_waist_size, view) ?: return@run
            id = R.id.txt_weight_size
            val txtWeightSize = ViewLookup.findChildViewById<BodyMeasurementInput>(R.id.txt_weight_size, view) ?: return@run

            // The root must be a ConstraintLayout; any other layout root makes this cast throw
            // rather than fall through to the error report.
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

            return binding.root
        }

        // Only reached when a lookup failed. _binding stays null, so the screen shows no view, and
        // any later binding access throws.
        ErrorReporter.report("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        return null
    }

    /**
     * Runs on every resume, including the return from the image picker, so history, subscription
     * and orders are fetched again each time.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadUserHistory()
        viewModel.loadSubscription(sprintReport)
        viewModel.loadOrders()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model gets this fragment as its view before any observer is attached, so
        // callbacks it fires while loading have a target.
        viewModel.bindView(this)

        // Starts with an empty list so the receipt list can be attached now. showOrderDetails and
        // showPaymentSuccess fill it later.
        orderItemAdapter =
            ReceiptAdapter().apply {
                items = mutableListOf()
            }
        binding.layoutReceipt.orderItemsList.adapter =
            orderItemAdapter

        // Must be created before any measurement validation, because updateBodyShapeState reads
        // mBodyShapeVector, a lateinit that throws if unset.
        mBodyShapeVector = BodyShapeVectorHelper(requireContext(), R.drawable.img_body_sample, binding.imgBodyShape)
        viewModel.selectUserImage()

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed even
        // though the fragment itself lives on.
        viewModel.frontImage.observe(viewLifecycleOwner, LiveDataObserver(0, FragmentCallback(this, 0)))
        viewModel.frontImageUploadingState.observe(viewLifecycleOwner, LiveDataObserver(0, FragmentCallback(this, 1)))
        viewModel.uploadingErrorImageType.observe(viewLifecycleOwner, LiveDataObserver(0, FragmentCallback(this, 2)))
        viewModel.sideImage.observe(viewLifecycleOwner, ObserverCallback(this, 0))
        viewModel.sideImageUploadingState.observe(viewLifecycleOwner, LiveDataObserver(0, FragmentCallback(this, 4)))
        viewModel.rearImage.observe(viewLifecycleOwner, LiveDataObserver(0, FragmentCallback(this, 5)))
        viewModel.rearImageUploadingState.observe(viewLifecycleOwner, LiveDataObserver(0, FragmentCallback(this, 6)))
        viewModel.userMeasurementData.observe(viewLifecycleOwner, ObserverCallback(this, 1))
        viewModel.placingOrderState.observe(viewLifecycleOwner, ObserverCallback(this, 2))

        // The integer is the action code ReportClickHandler switches on. Each code must stay
        // paired with its view, and the codes need not follow the order of the views.
        binding.lblBodySizesDesc.setOnClickListener(ReportClickHandler(this, 0))
        binding.layoutError.retryButton.setOnClickListener(ReportClickHandler(this, 11))
        binding.layoutToolbar.backButton.setOnClickListener(ReportClickHandler(this, 16))
        binding.btnUploadNewReceipt.setOnClickListener(ReportClickHandler(this, 17))
        binding.btnSubscription.setOnClickListener(ReportClickHandler(this, 18))
        binding.btnEditSubscription.setOnClickListener(ReportClickHandler(this, 19))
        binding.btnSendReport.setOnClickListener(ReportClickHandler(this, 20))
        binding.btnSurvey.setOnClickListener(ReportClickHandler(this, 21))
        binding.btnSendMeasurements.setOnClickListener(ReportClickHandler(this, 22))
        binding.imgFrontImage.setOnClickListener(ReportClickHandler(this, 23))
        binding.btnAddFrontImage.setOnClickListener(ReportClickHandler(this, 1))
        binding.btnDeleteFrontImage.setOnClickListener(ReportClickHandler(this, 2))
        binding.progressFrontImageLoading.setOnClickListener(ReportClickHandler(this, 3))
        binding.btnResendFrontImage.setOnClickListener(ReportClickHandler(this, 4))
        binding.imgRearImage.setOnClickListener(ReportClickHandler(this, 5))
        binding.btnAddRearImage.setOnClickListener(ReportClickHandler(this, 6))
        binding.btnDeleteRearImage.setOnClickListener(ReportClickHandler(this, 7))
        binding.progressRearImageLoading.setOnClickListener(ReportClickHandler(this, 8))
        binding.btnResendRearImage.setOnClickListener(ReportClickHandler(this, 9))
        binding.imgSideImage.setOnClickListener(ReportClickHandler(this, 10))
        binding.btnAddSideImage.setOnClickListener(ReportClickHandler(this, 12))
        binding.btnDeleteSideImage.setOnClickListener(ReportClickHandler(this, 13))
        binding.progressSideImageLoading.setOnClickListener(ReportClickHandler(this, 14))
        binding.btnResendSideImage.setOnClickListener(ReportClickHandler(this, 15))

        // The index selects the field in BodyFieldFocusListener. 0 to 6 follow the order arm,
        // chest, waist, abs, butt, leg, weight.
        binding.txtArmSize.onFocusChangeListener = BodyFieldFocusListener(this, 0)
        binding.txtChestSize.onFocusChangeListener = BodyFieldFocusListener(this, 1)
        binding.txtWaistSize.onFocusChangeListener = BodyFieldFocusListener(this, 2)
        binding.txtAbSize.onFocusChangeListener = BodyFieldFocusListener(this, 3)
        binding.txtButtSize.onFocusChangeListener = BodyFieldFocusListener(this, 4)
        binding.txtLegSize.onFocusChangeListener = BodyFieldFocusListener(this, 5)
        binding.txtWeightSize.onFocusChangeListener = BodyFieldFocusListener(this, 6)

        // One shared watcher serves all seven fields, so it must work out which field changed on
        // its own.
        binding.txtArmSize.addTextChangedListener(textWatcher)
        binding.txtChestSize.addTextChangedListener(textWatcher)
        binding.txtWaistSize.addTextChangedListener(textWatcher)
        binding.txtAbSize.addTextChangedListener(textWatcher)
        binding.txtButtSize.addTextChangedListener(textWatcher)
        binding.txtLegSize.addTextChangedListener(textWatcher)
        binding.txtWeightSize.addTextChangedListener(textWatcher)
    }

    /**
     * Always passes true to the base class, whatever cancelable was asked for.
     */
    override fun showLoading(cancelable: Boolean) {
        super.showLoading(true)
        // Content and error panels are hidden while loading, so only the progress indicator shows.
        binding.nestedScrollviewContent.visibility = View.GONE
        binding.layoutError.root.visibility = View.GONE
    }

    override fun hideLoading() {
        super.hideProgress()
        binding.nestedScrollviewContent.visibility = View.VISIBLE
        binding.layoutError.root.visibility = View.GONE
    }

    /**
     * Swaps the content for the error panel. The retry button in that panel is wired to action
     * code 11.
     */
    override fun showError(errorModel: Any?) {
        super.hideProgress()
        binding.nestedScrollviewContent.visibility = View.GONE
        binding.layoutError.root.visibility = View.VISIBLE
        binding.layoutError.messageText.text = parseMessageError(errorModel)
    }

    override fun navigateBack() {
        val navController = NavHostFragment.findNavController(this)
        navController.j()
    }

    /**
     * Shows the subscription offer and hides both order panels. At most one of the three is
     * visible after any show* call.
     */
    override fun showSubscription(orderItems: List<SubscribedSprint>) {
        binding.layoutSubscription.visibility = View.VISIBLE
        binding.layoutSubscriptionOrder.visibility = View.GONE
        binding.layoutSubscriptionOrderPending.visibility = View.GONE

        val oddDaysOrders = orderItems.filter { it ->
            it.hasOddDays == true
        }

        // The even-days-only text is used only when no item has odd days and the report is done.
        // An empty list with reportDone true also takes this branch.
        if (oddDaysOrders.isEmpty() && reportDone == true) {
            binding.lblSubscriptionDesc.text =
                getString(R.string.report_section_subscription_only_evendays_subscribed_desc)

            binding.btnSubscription.text = getString(R.string.action_subscription)
        } else {
            binding.lblSubscriptionDesc.text =
                getString(R.string.report_section_subscription_even_and_odd_days_subscribed_desc)

            binding.btnSubscription.text = getString(R.string.action_subscription)
        }
    }

    /**
     * orderItems must not be empty; first() throws NoSuchElementException otherwise. Only the
     * first order is shown.
     */
    override fun showOrderDetails(orderItems: ArrayList<Order>) {
        binding.layoutSubscription.visibility = View.GONE
        binding.layoutSubscriptionOrder.visibility = View.VISIBLE
        binding.imgOnlinePaymentStatus.visibility = View.GONE
        binding.layoutSubscriptionOrderPending.visibility = View.GONE

        orderItemAdapter?.let {
            // If the first order has no item list, the adapter keeps whatever it showed before.
            orderItems.first().orderItems?.let { items ->
                it.items = items
                it.notifyDataSetChanged()
            }
        }

        val oddDaysOrders = orderItems.first().orderItems?.filter { it ->
            it.hasOddDays == true
        }

        // The description shows only when at least one item has odd days. A null item list hides
        // it.
        if (!oddDaysOrders.isNullOrEmpty()) {
            binding.lblSubscriptionOrderDesc.visibility = View.VISIBLE
        } else {
            binding.lblSubscriptionOrderDesc.visibility = View.GONE
        }

        // Items with a null price add 0 but still count. For example, prices 100, null and 250
        // give count 3 and total 350.
        var totalOrderItemsCount = 0
        var totalOrderItems = 0L
        orderItems.first().orderItems?.map { item ->
            totalOrderItems += item.price ?: 0L
            totalOrderItemsCount++
        }

        updateSubscriptionPrice(totalOrderItemsCount, totalOrderItems)

        // With no payment image the URL is the empty string. The view still gets a border and a
        // click listener.
        val imageUrl =
            orderItems
                .first()
                .payment
                ?.image
                ?.url ?: ""

        // The listener takes the holder rather than the string, so both read the same url value.
        val urlHolder = UrlHolder().apply {
            url = imageUrl
        }
        Glide.with(this).load(UriFactory.create(urlHolder.url)).into(binding.imgReceiptImage)
        binding.imgReceiptImage.borderWidth = 2f
        binding.imgReceiptImage.setOnClickListener(ReceiptImageClickListener(urlHolder, this))
    }

    /**
     * Only switches panels; the order list it receives is not read.
     */
    override fun showPaymentPending(orderItems: ArrayList<Order>) {
        binding.layoutSubscription.visibility = View.GONE
        binding.layoutSubscriptionOrder.visibility = View.GONE
        binding.layoutSubscriptionOrderPending.visibility = View.VISIBLE
    }

    /**
     * Online payment path: shows the success badge instead of the receipt image and hides the edit
     * and upload actions. paymentOrder must not be empty, for the same reason as in
     * showOrderDetails.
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
            paymentOrder.first().orderItems?.let { items ->
                it.items = items
                it.notifyDataSetChanged()
            }
        }

        // Same totals as in showOrderDetails: null prices count as 0 but still add to the item
        // count.
        var totalOrderItemsCount = 0
        var totalOrderItems = 0L
        paymentOrder.first().orderItems?.map { item ->
            totalOrderItems += item.price ?: 0L
            totalOrderItemsCount++
        }

        updateSubscriptionPrice(totalOrderItemsCount, totalOrderItems)

        binding.imgOnlinePaymentStatus.setImageResource(R.drawable.img_payment_successful)
    }

    /**
     * Unlike showSubscription, this looks only at reportDone. Not done, or unknown, gives the
     * even-and-odd text; done gives the churn text.
     */
    override fun showSubscriptionInfo() {
        binding.layoutSubscription.visibility = View.VISIBLE
        binding.layoutSubscriptionOrder.visibility = View.GONE
        binding.layoutSubscriptionOrderPending.visibility = View.GONE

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

    /**
     * Checks one field against its upper limit and redraws that part of the body shape. The limits
     * are arm 85, chest 150, waist 150, abs 180, butt 180, leg 95 and weight 165. The check uses
     * ">", so a value equal to the limit is accepted. Text that is still not a number after
     * cleaning makes toFloat throw NumberFormatException. Any other bodyPart string throws.
     */
    fun validateBodyMeasurement(
        bodyPart: String,
        input: String,
    ) {
        when (bodyPart) {
            "body_arm" -> {
                // Empty input is never an error and leaves the border unchanged; only the shape
                // goes back to its empty or selected look.
                if (MeasurementFormatter.clean(input).isEmpty()) {
                    updateBodyShapeState(bodyPart, binding.txtArmSize.isFocused, input, false)
                } else {
                    val bodySize = MeasurementFormatter.clean(input).toFloat()
                    binding.txtArmSize.setErrorBorder(bodySize > 85.0f)
                    updateBodyShapeState(bodyPart, binding.txtArmSize.isFocused, input, bodySize > 85.0f)
                }
            }

            "body_chest" -> {
                if (MeasurementFormatter.clean(input).isEmpty()) {
                    updateBodyShapeState(bodyPart, binding.txtChestSize.isFocused, input, false)
                } else {
                    val bodySize = MeasurementFormatter.clean(input).toFloat()
                    binding.txtChestSize.setErrorBorder(bodySize > 150.0f)
                    updateBodyShapeState(bodyPart, binding.txtChestSize.isFocused, input, bodySize > 150.0f)
                }
            }

            "body_waist" -> {
                if (MeasurementFormatter.clean(input).isEmpty()) {
                    updateBodyShapeState(bodyPart, binding.txtWaistSize.isFocused, input, false)
                } else {
                    val bodySize = MeasurementFormatter.clean(input).toFloat()
                    binding.txtWaistSize.setErrorBorder(bodySize > 150.0f)
                    updateBodyShapeState(bodyPart, binding.txtWaistSize.isFocused, input, bodySize > 150.0f)
                }
            }

            "body_abs" -> {
                if (MeasurementFormatter.clean(input).isEmpty()) {
                    updateBodyShapeState(bodyPart, binding.txtAbSize.isFocused, input, false)
                } else {
                    val bodySize = MeasurementFormatter.clean(input).toFloat()
                    binding.txtAbSize.setErrorBorder(bodySize > 180.0f)
                    updateBodyShapeState(bodyPart, binding.txtAbSize.isFocused, input, bodySize > 180.0f)
                }
            }

            "body_butt" -> {
                if (MeasurementFormatter.clean(input).isEmpty()) {
                    updateBodyShapeState(bodyPart, binding.txtButtSize.isFocused, input, false)
                } else {
                    val bodySize = MeasurementFormatter.clean(input).toFloat()
                    binding.txtButtSize.setErrorBorder(bodySize > 180.0f)
                    updateBodyShapeState(bodyPart, binding.txtButtSize.isFocused, input, bodySize > 180.0f)
                }
            }

            "body_leg" -> {
                if (MeasurementFormatter.clean(input).isEmpty()) {
                    updateBodyShapeState(bodyPart, binding.txtLegSize.isFocused, input, false)
                } else {
                    val bodySize = MeasurementFormatter.clean(input).toFloat()
                    binding.txtLegSize.setErrorBorder(bodySize > 95.0f)
                    updateBodyShapeState(bodyPart, binding.txtLegSize.isFocused, input, bodySize > 95.0f)
                }
            }

            "body_weight" -> {
                // weight is drawn over all body parts numbered 1 to 13
                if (MeasurementFormatter.clean(input).isEmpty()) {
                    // Weight has no single part of its own, so all 13 weight parts get the same
                    // state.
                    for (i in 1..13) {
                        val formattedSid =
                            PartIdFormatter.format(i, "body_weight_part")
                        updateBodyShapeState(formattedSid, binding.txtWeightSize.isFocused, input, false)
                    }
                } else {
                    val bodySize = MeasurementFormatter.clean(input).toFloat()
                    binding.txtWeightSize.setErrorBorder(bodySize > 165.0f)
                    for (i in 1..13) {
                        val formattedSid =
                            PartIdFormatter.format(i, "body_weight_part")

                        updateBodyShapeState(formattedSid, binding.txtWeightSize.isFocused, input, bodySize > 165.0f)
                    }
                }
            }

            else ->
                throw Throwable("invalid body part!")
        }
    }

    /**
     * The chosen type is kept in pendingImageType so the picker result can be matched to the
     * front, side or rear slot once it returns.
     */
    fun pickImage(type: String) {
        pendingImageType = type

        ImagePickerOptions(this).apply {
            // 1 * 1024 * 1024 = 1,048,576 bytes.
            maxFileSize = 1L * 1024 * 1024 // 1MB
            // The crop is fixed at 9:16, and the 1080 x 1920 maximum has that same ratio, so a
            // full-size crop is not squeezed.
            aspectX = 9f
            aspectY = 16f
            isCropEnabled = true
            source = ImageSource.GALLERY
            maxWidth = 1080
            maxHeight = 1920
        }.pick(FragmentCallback(this, 3))
    }

    /**
     * Each part has four layers: empty, filled, selected and error. Exactly one is given alpha 1;
     * parts with no matching layer are skipped through the null checks. Focused shows selected, or
     * error. Unfocused shows filled, or error, when there is input, and empty when there is none.
     */
    fun updateBodyShapeState(
        bodyPart: String,
        isFocused: Boolean,
        input: String?,
        isError: Boolean,
    ) {
        // The focused path has no redraw after setting the alphas, so it relies on this
        // invalidate.
        binding.imgBodyShape.invalidate()
        emptyShape = mBodyShapeVector.getPart("${bodyPart}_empty")
        filledShape = mBodyShapeVector.getPart("${bodyPart}_filled")
        errorShape = mBodyShapeVector.getPart("${bodyPart}_error")
        selectedShape = mBodyShapeVector.getPart("${bodyPart}_selected")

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
            // The raw input is checked here, not the cleaned value. Text that cleans down to
            // nothing still counts as filled.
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

    /**
     * All labels go back to the default colour first, so only the focused field's label is
     * highlighted. Setting the cleaned text fires the shared textWatcher, and so runs validation
     * again. Views that are not measurement fields only reset the labels.
     */
    fun highlightFocusedField(view: View) {
        binding.lblArmSize.setTextColor(resources.getColor(R.color.color_77))
        binding.lblChestSize.setTextColor(resources.getColor(R.color.color_77))
        binding.lblWaistSize.setTextColor(resources.getColor(R.color.color_77))
        binding.lblAbSize.setTextColor(resources.getColor(R.color.color_77))
        binding.lblButtSize.setTextColor(resources.getColor(R.color.color_77))
        binding.lblLegSize.setTextColor(resources.getColor(R.color.color_77))
        binding.lblWeightSize.setTextColor(resources.getColor(R.color.color_77))

        if (view == binding.txtArmSize) {
            binding.lblArmSize.setTextColor(resources.getColor(R.color.color_22))
            binding.txtArmSize.setText(MeasurementFormatter.clean(binding.txtArmSize.text.toString()))
        } else if (view == binding.txtChestSize) {
            binding.lblChestSize.setTextColor(resources.getColor(R.color.color_22))
            binding.txtChestSize.setText(MeasurementFormatter.clean(binding.txtChestSize.text.toString()))
        } else if (view == binding.txtWaistSize) {
            binding.lblWaistSize.setTextColor(resources.getColor(R.color.color_22))
            binding.txtWaistSize.setText(MeasurementFormatter.clean(binding.txtWaistSize.text.toString()))
        } else if (view == binding.txtAbSize) {
            binding.lblAbSize.setTextColor(resources.getColor(R.color.color_22))
            binding.txtAbSize.setText(MeasurementFormatter.clean(binding.txtAbSize.text.toString()))
        } else if (view == binding.txtButtSize) {
            binding.lblButtSize.setTextColor(resources.getColor(R.color.color_22))
            binding.txtButtSize.setText(MeasurementFormatter.clean(binding.txtButtSize.text.toString()))
        } else if (view == binding.txtLegSize) {
            binding.lblLegSize.setTextColor(resources.getColor(R.color.color_22))
            binding.txtLegSize.setText(MeasurementFormatter.clean(binding.txtLegSize.text.toString()))
        } else if (view == binding.txtWeightSize) {
            binding.lblWeightSize.setTextColor(resources.getColor(R.color.color_22))
            binding.txtWeightSize.setText(MeasurementFormatter.clean(binding.txtWeightSize.text.toString()))
        }
    }

    /**
     * The plan cost line is the number of items times 20; for example, 3 items give 60. A total of
     * 0 or less hides the cost line and shows "0".
     */
    fun updateSubscriptionPrice(uniqueOffersCount: Int, subscriptionPrice: Long) {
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

    /**
     * Each slot is first reset to a base state: controls hidden, cancel shown, image opaque and
     * not clickable. The state then turns on only its own controls. States not listed keep the
     * base state, and a type matching no slot changes nothing.
     */
    fun updateImageState(type: String, state: ImageUploadingState) {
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
                ImageUploadingState.UPLOADING -> {
                    binding.progressFrontImageLoading.visibility = View.VISIBLE
                    binding.lblFrontImageUploading.visibility = View.VISIBLE
                    binding.imgFrontImage.alpha = 0.5F
                }

                // Only an uploaded image is clickable, and only it offers delete.
                ImageUploadingState.UPLOADED -> {
                    binding.btnDeleteFrontImage.visibility = View.VISIBLE
                    binding.imgFrontImage.isClickable = true
                }

                ImageUploadingState.UPLOADING_FAILED -> {
                    binding.lblFrontError.visibility = View.VISIBLE
                    binding.btnResendFrontImage.visibility = View.VISIBLE
                    binding.imgFrontImage.alpha = 0.5F
                }

                // Goes back to the placeholder so the slot can be filled again through its add
                // button.
                ImageUploadingState.UPLOADING_CANCELED -> {
                    binding.imgFrontImage.setImageResource(R.drawable.ic_placeholder)
                    binding.btnAddFrontImage.visibility = View.VISIBLE
                }

                // Cancel is hidden and the uploading label disabled while deleting, so a delete
                // cannot be cancelled as if it were an upload.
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

        /**
         * Static so listener classes can start a delete with only the fragment and the type.
         */
        @JvmStatic
        fun deleteImage(fragment: InsertReportFragment, type: String) {
            // The server image id is read from the image view's tag. A missing or non-numeric tag
            // makes toLong throw. A type matching no slot sends id 0.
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

            // The slot shows DELETING before the request starts. The two consumers then handle
            // success, index 0, and failure, index 1, on the main thread.
            fragment.updateImageState(type, ImageUploadingState.DELETING)
            val model = fragment.viewModel
            // The subscription is added to the view model's disposables, so it is tracked along
            // with the model's other work.
            model.disposables.add(
                model.repository.deleteUserImage(imageId.toLong())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DeleteImageConsumer(model, type, 0), DeleteImageConsumer(model, type, 1)),
            )
        }
    }
}
