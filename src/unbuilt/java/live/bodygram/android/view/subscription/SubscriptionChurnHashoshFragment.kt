package live.bodygram.android.view.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import live.bodygram.android.R
import live.bodygram.android.dao.entity.OnlinePaymentMethod
import unnamed.ChurnHashoshBaseFragment
import unnamed.ChurnHashoshClickListener
import unnamed.ErrorReporter
import unnamed.PlayerHolder
import unnamed.SubscriptionView
import unnamed.ViewUtils

class SubscriptionChurnHashoshFragment : ChurnHashoshBaseFragment(), SubscriptionView {

    lateinit var mViewModel: SubscriptionViewModel
    var binding: PlayerHolder? = null

    companion object {
        const val INITIAL_STEP = 0
    }

    override fun onCancel() {

    }

    override fun onPaymentMethodSelected(method: OnlinePaymentMethod) {

    }

    override fun onConfirm() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is set in onViewCreated, which runs before this method, so it is ready
        // here.
        mViewModel.attachView(this)
        (binding!!.btnBack as MaterialButton).setOnClickListener(ChurnHashoshClickListener(this, 0))
        (binding!!.btnNext as MaterialButton).setOnClickListener(ChurnHashoshClickListener(this, 1))
    }

    override fun onResult(result: Any?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_subscription_churn_hashosh, container, false)
        // Each required child view is looked up in turn; the first missing one is reported by its resource name.
        var viewId = R.id.btnBack
        // Returns the root only when all three views exist; otherwise it returns null after
        // reporting the missing view.
        val btnBack = ViewUtils.findChildViewById(R.id.btnBack, view) as MaterialButton?
        if (btnBack != null) {
            viewId = R.id.btnNext
            val btnNext = ViewUtils.findChildViewById(R.id.btnNext, view) as MaterialButton?
            if (btnNext != null) {
                viewId = R.id.lblHashoshDesc
                // This label is checked for presence but left out of the binding.
                if (ViewUtils.findChildViewById(R.id.lblHashoshDesc, view) as AppCompatTextView? != null) {
                    val root = view as ConstraintLayout
                    binding = PlayerHolder(root, btnBack, btnNext, 13)
                    return root
                }
            }
        }
        // viewId always holds the id of the last view looked up, so the report names the first one
        // that is missing.
        ErrorReporter.nullPointer("Missing required view with ID: " + view.resources.getResourceName(viewId))
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(requireActivity())[SubscriptionViewModel::class.java]
    }
}
