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
import live.bodygram.android.dao.entity.enums.OrdersType
import unnamed.BaseFragment

/**
 * The return from the payment gateway (deep link BGTID, status, BGG): the payment is loaded from
 * the server, which alone says whether it was paid.
 */
class PaymentResultFragment : BaseFragment() {

    val viewModel: PaymentResultViewModel by viewModels()

    var paymentTransactionId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paymentTransactionId = arguments?.getString("BGTID", "").orEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_payment_result, container, false)
        for (id in intArrayOf(R.id.lblPaymentResult, R.id.actionButton)) {
            ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        return view
    }

    fun showErrorMessage(message: String) {
        view?.findViewById<AppCompatTextView>(R.id.lblPaymentResult)?.text = message
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.attachView(this)
        val result = view.findViewById<AppCompatTextView>(R.id.lblPaymentResult)!!
        viewModel.paymentState.observe(viewLifecycleOwner) { payment ->
            result.text = getString(if (OrdersType.DELIVERED.value.equals(payment.status, true)) R.string.payment_result_paid
                else R.string.payment_result_unpaid)
        }
        viewModel.errorState.observe(viewLifecycleOwner) { showErrorMessage(getString(R.string.ERR_SERVER_NOT_RESPONSE)) }
        // ... was PaymentResultClickListener case 1: the button closes the screen.
        view.findViewById<MaterialButton>(R.id.actionButton)!!.setOnClickListener { requireActivity().finish() }
        // ... was PaymentResultClickListener's default case: an empty transaction id sends no request.
        if (paymentTransactionId.isEmpty()) {
            showErrorMessage(getString(R.string.payment_transaction_id_is_empty))
        } else {
            viewModel.loadPaymentDetail(paymentTransactionId)
        }
    }
}
