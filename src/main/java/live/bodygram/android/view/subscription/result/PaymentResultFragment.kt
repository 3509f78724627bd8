/*
 * Shows whether a returned gateway payment was paid, using the transaction id read from the BGTID
 * argument. On view creation the fragment attaches itself to PaymentResultViewModel and observes
 * its payment and error events. It then arms the button to close and fires the load through
 * PaymentResultClickListener. showPayment fills the public fields paymentSource, orderId and
 * pendingMyketOrderId and rewires the button by the payment's status. showError and
 * showErrorMessage both write into the result text.
 */
package live.bodygram.android.view.subscription.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import live.bodygram.android.R
import live.bodygram.android.dao.entity.OnlinePaymentMethod
import live.bodygram.android.dao.entity.enums.OrdersType
import java.util.Locale
import unnamed.BaseFragment
import unnamed.PaymentResultClickListener

/**
 * The return from the payment gateway (deep link BGTID, status, BGG): the payment is loaded from
 * the server, which alone says whether it was paid. An unpaid order is paid again through Myket
 * (PaymentResultClickListener case 0).
 */
class PaymentResultFragment : BaseFragment() {

    val viewModel: PaymentResultViewModel by viewModels()

    @JvmField
    var binding: PaymentResultBinding? = null

    /**
     * Empty until onCreate reads the argument, and it stays empty when the argument is missing.
     */
    @JvmField
    var paymentTransactionId = ""

    /** The gateway of the shown payment, as its type names it: zarinpal, sep or myket. */
    @JvmField
    var paymentSource: String? = null

    /** The shown payment's IRI, which is deleted before the order is paid through Myket. */
    @JvmField
    var orderId: String? = null

    /** The order that the shown payment pays and that Myket pays when this one did not. */
    @JvmField
    var pendingMyketOrderId: String? = null

    companion object {
        /** PaymentResultClickListener's actions past the buttons' (0 to 4) load the payment. */
        const val LOAD_PAYMENT = 5
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getString with a default covers a missing key, but the arguments themselves can be null,
        // hence orEmpty.
        paymentTransactionId = arguments?.getString("BGTID", "").orEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_payment_result, container, false)
        // Built by hand: each required view missing from the layout throws with its resource name.
        binding = PaymentResultBinding(view, required(view, R.id.lblPaymentResult), required(view, R.id.actionButton))
        return view
    }

    private fun <T : View> required(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    fun showErrorMessage(message: String) {
        binding?.lblPaymentResult?.text = message
    }

    /** A message id (the listener's and the Myket purchase's errors) shown in the result's place. */
    override fun showError(message: Any?) {
        // Anything other than an Int resource id is ignored, so a string or null message leaves
        // the text unchanged.
        if (message is Int) showErrorMessage(getString(message))
    }

    /**
     * The payment as the server has it: paid closes the screen with the button; otherwise the
     * button pays the order through Myket.
     */
    fun showPayment(payment: OnlinePaymentMethod) {
        // For example, ABCPayment becomes abcpayment and then abc. A type without the suffix is
        // kept whole in lowercase, and a null type leaves null.
        paymentSource = payment.type_iri?.lowercase(Locale.ROOT)?.removeSuffix("payment")
        orderId = payment.id_iri
        pendingMyketOrderId = payment.order
        // Paid means the status equals OrdersType.DELIVERED's value, ignoring case. Any other
        // status, including null, counts as unpaid.
        val paid = OrdersType.DELIVERED.value.equals(payment.status, true)
        binding!!.lblPaymentResult.text = getString(if (paid) R.string.payment_result_paid else R.string.payment_result_unpaid)
        binding!!.actionButton.setText(if (paid) R.string.payment_result_close else R.string.payment_result_pay_with_myket)
        // Replaces the close listener set in onViewCreated, so the button's action now follows the
        // loaded status.
        binding!!.actionButton.setOnClickListener(PaymentResultClickListener(this, if (paid) 1 else 0))
        binding!!.actionButton.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached first, so the model can call showPayment and showError on this fragment
        // directly.
        viewModel.attachView(this)
        viewModel.paymentState.observe(viewLifecycleOwner) { showPayment(it) }
        // Every load failure shows the same server message. The throwable's own text is never
        // shown.
        viewModel.errorState.observe(viewLifecycleOwner) { showErrorMessage(getString(R.string.ERR_SERVER_NOT_RESPONSE)) }
        // ... PaymentResultClickListener case 1: until the payment is shown, the button closes the screen.
        binding!!.actionButton.setOnClickListener(PaymentResultClickListener(this, 1))
        // The listener's default case loads the payment; an empty transaction id sends no request.
        PaymentResultClickListener(this, LOAD_PAYMENT).onClick(view)
    }
}

/** View binding of fragment_payment_result: the result's text and its one button. */
class PaymentResultBinding(
    @JvmField val root: View,
    @JvmField val lblPaymentResult: AppCompatTextView,
    @JvmField val actionButton: MaterialButton,
)
