/*
 * Ties the payment screen to the activity-scoped SubscriptionViewModel. onViewCreated attaches the
 * fragment, wires the clicks and observes LiveData: payment methods enable the pay button, a
 * payment URL opens the browser, and receiptState or paymentResultState redraw the receipt through
 * showReceiptState. A picked receipt goes from the picker result through receiptFile to a
 * multipart part that the view model uploads. Cancel and retry act on the view model's
 * uploadDisposable and receiptPart. paymentType and receiptImage are copied from the model's
 * answers and read by the click handlers.
 */
package live.bodygram.android.view.subscription

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.content.ContentResolver
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import java.io.File
import live.bodygram.android.R
import live.bodygram.android.dao.entity.MakeOrderRequestModel
import live.bodygram.android.dao.entity.OnlinePaymentMethod
import live.bodygram.android.dao.entity.OrderItemsItem
import live.bodygram.android.dao.entity.PaymentImage
import live.bodygram.android.dao.entity.enums.ImageUploadingState
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.BaseFragment
import unnamed.DeleteReceiptDialog
import unnamed.ImageViewerDialog
import unnamed.SubscriptionView
import unnamed.ToolbarBinding
import unnamed.cacheFile
import unnamed.displayName
import unnamed.isImagePicked

/**
 * The payment screen: the order of the chosen plans, paid online through the default payment
 * method's gateway, whose page opens in the browser. Opened to update the receipt, it sends the
 * photo of the bank transfer's receipt for the pending order, which can be seen large, replaced,
 * deleted, cancelled while it goes up and sent again (PaymentClickListener case 8 is not in the
 * build).
 */
class SubscriptionPaymentFragment : BaseFragment(), SubscriptionView {

    /**
     * Shared with the activity, so the sprints and their selection flags come from the
     * activity-wide model, not from this fragment.
     */
    val viewModel: SubscriptionViewModel by activityViewModels()

    /** The gateway type of the default payment method, as its name gives it. */
    var paymentType: String? = null

    /**
     * Registered as a field, during construction, since result launchers must be registered before
     * the fragment is created; pickReceiptImage launches it later.
     */
    val receiptPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onReceiptPicked)

    /** The receipt photo that went up, and whether one did. */
    var receiptImage: PaymentImage? = null
    /**
     * Set by the receiptState observer: true exactly when the view model holds a receipt image.
     */
    var receiptUploaded = false

    // ... was PaymentClickListener case 2: the receipt shown full size, or picked if there is none yet.
    fun showOrPickReceipt() {
        // For example, with no receiptImage the url stays empty and the picker opens; an image
        // with a URL opens the full-size viewer with that URL under "image".
        var url = ""
        val paymentImage = receiptImage
        if (paymentImage != null) {
            url = paymentImage.url
        }
        if (url.length == 0) {
            pickReceiptImage()
        } else {
            val imagePreviewDialog = ImageViewerDialog()
            val bundle = Bundle()
            bundle.putString("image", url)
            imagePreviewDialog.arguments = bundle
            imagePreviewDialog.show(childFragmentManager, "Receipt_large")
        }
    }

    // ... was PaymentClickListener case 4: ask before deleting the receipt image.
    fun askToDeleteReceipt() {
        val string = getString(R.string.receipt)
        val imageTitleDialog = DeleteReceiptDialog()
        val bundle = Bundle()
        bundle.putString("IMAGE_TITLE", string)
        imageTitleDialog.arguments = bundle
        // Deletion runs only through this listener, which the dialog calls; the view model gets
        // the image's id.
        imageTitleDialog.listener = DialogInterface.OnClickListener { _, _ -> viewModel.deleteBankReceipt(receiptImage?.id?.toLong() ?: 0L) }
        imageTitleDialog.show(childFragmentManager, "dialog_delete_Receipt_image")
    }

    // ... was PaymentClickListener case 5: cancel the running receipt upload.
    fun cancelReceiptUpload() {
        // Hiding loading re-enables the pay button through showLoading.
        viewModel.view.hideLoading()
        // Loading is hidden before the try, so it stays hidden even when there is nothing
        // to dispose. A null uploadDisposable throws inside the try and is only printed.
        try {
            // Disposing stops the upload. The receiptState change that follows makes the
            // onViewCreated observer redraw from viewModel.receiptImage, which clears the preview
            // when that image is null.
            viewModel.uploadDisposable!!.dispose()
            // These run only after dispose succeeds. Once receiptPart is cleared, a retry
            // (action 6) has no part and takes its catch branch.
            viewModel.receiptState.value = true
            viewModel.receiptPart = null
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    // ... was PaymentClickListener case 6: retry the receipt upload.
    fun retryReceiptUpload() {
        // UPLOADING is shown before the part is checked. If receiptPart is null, or
        // uploadBankReceipt throws, the catch sets paymentResultState to TRUE and hides
        // loading.
        showReceiptState(ImageUploadingState.UPLOADING)
        try {
            // Reuses the part built when the receipt was picked, so the same file is sent again.
            viewModel.uploadBankReceipt(viewModel.receiptPart!!)
        } catch (exc: Exception) {
            exc.printStackTrace()
            viewModel.paymentResultState.value = true
            viewModel.view.hideLoading()
        }
    }

    // stands in PaymentClickListener case 3: the gallery's image, as the receipt.
    fun pickReceiptImage() {
        // Any image that the content picker offers; the answer comes back in onReceiptPicked.
        receiptPickerLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
    }

    /**
     * stands in PermissionResultCallback default case: the picked receipt is shown and sent. The
     * preview is set before the file is resolved, so it still shows when the upload cannot start.
     */
    fun onReceiptPicked(activityResult: ActivityResult) {
        val intent = activityResult.data
        // Nothing changes on screen unless isImagePicked accepts the result.
        if (!isImagePicked(context, activityResult)) {
            return
        }
        val uri: Uri? = intent?.data
        // The preview is set from the URI itself, before any copying.
        requireView().findViewById<ImageView>(R.id.receiptImage)!!.setImageURI(uri)
        Log.v("fileUri", uri.toString())
        val file = receiptFile(uri)
        // A missing file skips the upload; for example, a URI that cannot be opened leaves no
        // cached file, so the toast and the canceled state follow.
        if (file.exists()) {
            val receiptPart = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
            showReceiptState(ImageUploadingState.UPLOADING)
            viewModel.uploadBankReceipt(receiptPart)
            return
        }
        Toast.makeText(context, getString(R.string.image_picker_error), Toast.LENGTH_SHORT).show()
        // Resolving the file failed, so the receipt is moved to the canceled state instead of
        // being left without a state.
        showReceiptState(ImageUploadingState.UPLOADING_CANCELED)
    }

    /** The picked image as a file; a content URI is copied into the cache directory first. */
    private fun receiptFile(uri: Uri?): File {
        // A file URI or a bare path is used as it is; a null URI gives File(""), which does not
        // exist, so onReceiptPicked reports the error.
        if (uri == null || uri.scheme != ContentResolver.SCHEME_CONTENT) return File(uri?.path ?: "")
        // The display name may fail to resolve; then the URI's last segment is used, and failing
        // that "receipt".
        val name = try {
            displayName(requireContext(), uri, "receipt")
        } catch (exc: Exception) {
            uri.lastPathSegment ?: "receipt"
        }
        val file = cacheFile(requireContext(), name, "receipt")
        // An older copy under the same name is removed first, so that if openInputStream returns
        // null and nothing is copied, exists() is false instead of finding a stale file.
        file.delete()
        try {
            requireContext().contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        } catch (exc: Exception) {
            exc.printStackTrace()
            // A partly copied file is removed too, with the same effect on exists().
            file.delete()
        }
        return file
    }

    /**
     * The receipt shows faded while it goes up, with its cancel button; a failed one offers to send
     * it again, and one that went up can be deleted.
     */
    fun showReceiptState(state: ImageUploadingState) {
        // Upload callbacks can arrive after the view is destroyed; then there is nothing to draw.
        val view = view ?: return
        // UPLOADING shows a half-faded image with only the cancel button. UPLOADING_FAILED shows
        // only the resend button and UPLOADED only the delete button. UPLOADING_CANCELED shows
        // none of the three, at full opacity.
        view.findViewById<View>(R.id.receiptImage)!!.alpha = if (state == ImageUploadingState.UPLOADING) 0.5f else 1f
        view.findViewById<View>(R.id.btnCancelReceiptUpload)!!.isVisible = state == ImageUploadingState.UPLOADING
        view.findViewById<View>(R.id.btnResendReceiptImage)!!.isVisible = state == ImageUploadingState.UPLOADING_FAILED
        view.findViewById<View>(R.id.btnDeleteReceiptImage)!!.isVisible = state == ImageUploadingState.UPLOADED
    }

    override fun onCancel() {}
    override fun onPaymentMethodSelected(tabOnlinePaymentMethod: OnlinePaymentMethod) {}
    override fun onConfirm() {}
    override fun onResult(uiResult: Any?) {}
    override fun showLoading(loading: Boolean) {
        // Loading only disables the pay button here; hideLoading enables it again.
        view?.findViewById<View>(R.id.payButton)?.isEnabled = !loading
    }
    override fun hideLoading() = showLoading(false)
    override fun showMessage(message: Int) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /** One item per chosen sprint, for the signed-in user. */
    fun buildOrderRequest(): MakeOrderRequestModel = MakeOrderRequestModel(
        "/users/" + viewModel.repository.getUserId(),
        viewModel.sprints.filter { it.isSelectForSubscribe }
            .map { OrderItemsItem(it.isOddSelectForSubscribe, "/sprints/" + it.id, true) })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_subscription_payment, container, false)
        // Checks that each of these three views is in the inflated layout, so a layout without one
        // fails here with its resource name.
        for (id in intArrayOf(R.id.payButton, R.id.layoutToolbar, R.id.receiptImage)) {
            ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached on every view creation, before any observer or click calls back into
        // viewModel.view.
        viewModel.attachView(this)
        val toolbar = ToolbarBinding.bind(view.findViewById(R.id.layoutToolbar))
        toolbar.title.text = getString(R.string.payment_title)
        // Back navigates up in the navigation graph instead of finishing the activity.
        toolbar.btnBack.setOnClickListener { findNavController().navigateUp() }

        val payButton = view.findViewById<MaterialButton>(R.id.payButton)!!
        // Paying waits for the payment methods, as the gateway comes from them.
        payButton.isEnabled = false
        viewModel.paymentMethodsState.observe(viewLifecycleOwner) { methods ->
            paymentType = methods.firstOrNull { it?.isDefault == true }?.name
            payButton.isEnabled = paymentType != null
        }
        viewModel.paymentUrlState.observe(viewLifecycleOwner) { url ->
            // Started from the activity: the gateway page is no result this fragment waits for.
            requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        viewModel.errorState.observe(viewLifecycleOwner) { showMessage(R.string.online_payment_error) }
        view.findViewById<View>(R.id.receiptImage)!!.setOnClickListener { showOrPickReceipt() }
        view.findViewById<View>(R.id.btnAddReceiptImage)!!.setOnClickListener { pickReceiptImage() }
        view.findViewById<View>(R.id.btnDeleteReceiptImage)!!.setOnClickListener { askToDeleteReceipt() }
        view.findViewById<View>(R.id.btnCancelReceiptUpload)!!.setOnClickListener { cancelReceiptUpload() }
        view.findViewById<View>(R.id.btnResendReceiptImage)!!.setOnClickListener { retryReceiptUpload() }
        // Re-reads receiptImage from the view model each time. An image means UPLOADED; no image
        // clears the preview and shows the receipt as canceled.
        viewModel.receiptState.observe(viewLifecycleOwner) {
            receiptImage = viewModel.receiptImage
            receiptUploaded = receiptImage != null
            if (!receiptUploaded) {
                view.findViewById<ImageView>(R.id.receiptImage)!!.setImageDrawable(null)
            }
            showReceiptState(if (receiptUploaded) ImageUploadingState.UPLOADED else ImageUploadingState.UPLOADING_CANCELED)
        }
        // A receipt that did not go up, such as one chosen before any order is placed: the
        // offline (receipt) payment's error, not the online one's.
        viewModel.paymentResultState.observe(viewLifecycleOwner) {
            // retryReceiptUpload's catch also sets this, so a retry without a part shows the
            // failed state and its resend button.
            showReceiptState(ImageUploadingState.UPLOADING_FAILED)
            showMessage(R.string.offline_payment_error)
        }
        // ... was PaymentClickListener case 11: load the payment methods.
        viewModel.loadPaymentMethods()
        // ... was PaymentClickListener case 7: the order and its online payment; the button
        // stays disabled, so a repeated tap cannot start a second payment.
        payButton.setOnClickListener {
            val type = paymentType
            // For example, with a default method but no sprint selected, the error message shows
            // and the button stays enabled; both must hold to pay.
            if (type == null || viewModel.sprints.none { it.isSelectForSubscribe }) {
                showMessage(R.string.online_payment_error)
            } else {
                // Disabled before the call; only a later showLoading(false) or hideLoading turns
                // it back on.
                payButton.isEnabled = false
                // The request is built at tap time, so it carries the sprints selected at that
                // moment and the stored user id.
                viewModel.placeOrderAndPay(buildOrderRequest(), type)
            }
        }
    }
}
