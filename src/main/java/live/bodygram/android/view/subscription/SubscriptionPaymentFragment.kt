package live.bodygram.android.view.subscription

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import java.io.File
import live.bodygram.android.R
import live.bodygram.android.dao.entity.MakeOrderRequestModel
import live.bodygram.android.dao.entity.OnlinePaymentMethod
import live.bodygram.android.dao.entity.OrderItemsItem
import live.bodygram.android.dao.entity.enums.ImageUploadingState
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.BaseFragment
import unnamed.SubscriptionView
import unnamed.ToolbarBinding
import unnamed.isImagePicked

/**
 * The payment screen: the order of the chosen plans, paid online through the default payment
 * method's gateway, whose page opens in the browser. Opened to update the receipt, it sends the
 * photo of the bank transfer's receipt for the pending order (PaymentClickListener cases 2, 4 to
 * 6 and 8 are not in the build).
 */
class SubscriptionPaymentFragment : BaseFragment(), SubscriptionView {

    val viewModel: SubscriptionViewModel by activityViewModels()

    /** The gateway type of the default payment method, as its name gives it. */
    var paymentType: String? = null

    val receiptPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onReceiptPicked)

    // stands in PaymentClickListener case 3: the gallery's image, as the receipt.
    fun pickReceiptImage() {
        receiptPickerLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
    }

    /**
     * stands in PermissionResultCallback default case: the picked receipt is shown and sent. The
     * preview is set before the file is resolved, so it still shows when the upload cannot start.
     */
    fun onReceiptPicked(activityResult: ActivityResult) {
        val intent = activityResult.data
        if (!isImagePicked(context, activityResult)) {
            return
        }
        val uri: Uri? = intent?.data
        requireView().findViewById<ImageView>(R.id.receiptImage)!!.setImageURI(uri)
        Log.v("fileUri", uri.toString())
        val file = File(uri?.path ?: "")
        if (file.exists()) {
            val createFormData2 = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
            showReceiptState(ImageUploadingState.UPLOADING)
            viewModel.uploadBankReceipt(createFormData2)
            return
        }
        Toast.makeText(context, getString(R.string.image_picker_error), Toast.LENGTH_SHORT).show()
        // Resolving the file failed, so the receipt is moved to the canceled state instead of
        // being left without a state.
        showReceiptState(ImageUploadingState.UPLOADING_CANCELED)
    }

    /** The receipt shows faded while it goes up. */
    fun showReceiptState(state: ImageUploadingState) {
        view?.findViewById<View>(R.id.receiptImage)?.alpha = if (state == ImageUploadingState.UPLOADING) 0.5f else 1f
    }

    override fun onCancel() {}
    override fun onPaymentMethodSelected(tabOnlinePaymentMethod: OnlinePaymentMethod) {}
    override fun onConfirm() {}
    override fun onResult(uiResult: Any?) {}
    override fun showLoading(loading: Boolean) {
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
        for (id in intArrayOf(R.id.payButton, R.id.layoutToolbar, R.id.receiptImage)) {
            ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.attachView(this)
        val toolbar = ToolbarBinding.bind(view.findViewById(R.id.layoutToolbar))
        toolbar.title.text = getString(R.string.payment_title)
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
        view.findViewById<View>(R.id.receiptImage)!!.setOnClickListener { pickReceiptImage() }
        viewModel.receiptState.observe(viewLifecycleOwner) { showReceiptState(ImageUploadingState.UPLOADED) }
        // ... was PaymentClickListener case 11: load the payment methods.
        viewModel.loadPaymentMethods()
        // ... was PaymentClickListener case 7: the order and its online payment; the button
        // stays disabled, so a repeated tap cannot start a second payment.
        payButton.setOnClickListener {
            val type = paymentType
            if (type == null || viewModel.sprints.none { it.isSelectForSubscribe }) {
                showMessage(R.string.online_payment_error)
            } else {
                payButton.isEnabled = false
                viewModel.placeOrderAndPay(buildOrderRequest(), type)
            }
        }
    }
}
