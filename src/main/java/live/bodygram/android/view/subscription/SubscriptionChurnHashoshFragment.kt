/*
 * Churn page of the subscription flow, with a back button and a button on to the plans list.
 * onCreateView inflates the layout, checks that its required views exist and keeps the root and
 * both buttons in a ChurnHashoshBinding. onViewCreated then takes the activity's
 * SubscriptionViewModel, and onActivityCreated attaches this page to it and wires the two buttons.
 * The click wiring depends on both steps having run first. The SubscriptionView callbacks do
 * nothing here except showMessage.
 */
package live.bodygram.android.view.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import live.bodygram.android.R
import live.bodygram.android.dao.entity.OnlinePaymentMethod
import unnamed.BaseFragment
import unnamed.SubscriptionView

class SubscriptionChurnHashoshFragment : BaseFragment(), SubscriptionView {

    lateinit var mViewModel: SubscriptionViewModel
    /**
     * Filled only by onCreateView; the click wiring in onActivityCreated reads it with !!, so it
     * relies on the view having been created first.
     */
    var binding: ChurnHashoshBinding? = null

    companion object {
        const val INITIAL_STEP = 0
    }

    override fun onCancel() {

    }

    override fun onPaymentMethodSelected(method: OnlinePaymentMethod) {

    }

    override fun onConfirm() {

    }

    override fun showLoading(loading: Boolean) {}
    /**
     * message is a string resource id; Toast resolves it to text.
     */
    override fun showMessage(message: Int) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The framework calls onViewCreated before this, so mViewModel is already assigned when
     * attachView runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel.attachView(this)
        // Stand in ChurnHashoshClickListener 0 and 1, which the files do not hold: back leaves
        // this page, next goes on to the plans.
        (binding!!.btnBack as MaterialButton).setOnClickListener { findNavController().navigateUp() }
        (binding!!.btnNext as MaterialButton).setOnClickListener { findNavController().navigate(R.id.subscriptionPlansFragment) }
    }

    override fun onResult(result: Any?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager adds the returned root itself.
        val view = inflater.inflate(R.layout.fragment_subscription_churn_hashosh, container, false)
        // Each required child view is looked up in turn; the first missing one is reported by its resource name.
        var viewId = R.id.btnBack
        val btnBack = ViewBindings.findChildViewById<View>(view, R.id.btnBack) as MaterialButton?
        if (btnBack != null) {
            viewId = R.id.btnNext
            val btnNext = ViewBindings.findChildViewById<View>(view, R.id.btnNext) as MaterialButton?
            if (btnNext != null) {
                viewId = R.id.lblHashoshDesc
                // The description text is only checked for presence; it is not kept in the
                // binding.
                if (ViewBindings.findChildViewById<View>(view, R.id.lblHashoshDesc) as AppCompatTextView? != null) {
                    // The layout's root must be a ConstraintLayout, or this cast throws a
                    // ClassCastException.
                    val root = view as ConstraintLayout
                    binding = ChurnHashoshBinding(root, btnBack, btnNext)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the host activity, so this page gets the same SubscriptionViewModel instance
        // as the other subscription screens in that activity.
        mViewModel = ViewModelProvider(requireActivity())[SubscriptionViewModel::class.java]
    }
}

/** View binding of fragment_subscription_churn_hashosh: the back and next buttons. */
class ChurnHashoshBinding(
    val root: ConstraintLayout,
    val btnBack: MaterialButton,
    val btnNext: MaterialButton,
)
