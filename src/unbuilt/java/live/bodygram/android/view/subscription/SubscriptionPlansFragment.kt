package live.bodygram.android.view.subscription

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import live.bodygram.android.R
import live.bodygram.android.dao.entity.OnlinePaymentMethod
import live.bodygram.android.view.splash.SplashActivity
import unnamed.BackPressedHelper
import unnamed.ClickAction
import unnamed.ConversationAdapter
import unnamed.ErrorReporter
import unnamed.FragmentCallback
import unnamed.PlansBaseFragment
import unnamed.PlansObserver
import unnamed.PlansSubmitClickListener
import unnamed.ReceiptLayoutBinding
import unnamed.SubscriptionView
import unnamed.ToolbarBinding
import unnamed.ViewUtils

class SubscriptionPlansFragment : PlansBaseFragment(), SubscriptionView {


    lateinit var mViewModel: SubscriptionViewModel
    var binding: ReceiptLayoutBinding? = null

    companion object {
        const val INITIAL_STEP = 0
    }

    lateinit var mSprintClassItemsAdapter: ConversationAdapter

    // Restarts from the splash screen when this is the last activity of the task.
    fun closeScreen() {
        // Relaunches the splash screen in a new, cleared task when this is the only activity, so
        // leaving does not close the app.
        if (requireActivity().isTaskRoot) {
            startActivity(Intent(requireContext(), SplashActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                data = null
            })
            requireActivity().finish()
        } else {
            requireActivity().finish()
        }
    }

    override fun onCancel() {

    }

    override fun onPaymentMethodSelected(method: OnlinePaymentMethod) {

    }

    override fun onConfirm() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mViewModel.attachView(this@SubscriptionPlansFragment)
        ((binding!!.layoutToolbar as ToolbarBinding).lblTitle as AppCompatTextView).text = getString(R.string.subscribe_next_month)

        // Sprints are kept in the activity-scoped view model, so they outlast this fragment being
        // recreated.
        val list = mViewModel.sprints
        mSprintClassItemsAdapter = ConversationAdapter(2).apply {
            items = list
            listener = this@SubscriptionPlansFragment
        }

        (binding!!.rcvSprintItems as RecyclerView).adapter = mSprintClassItemsAdapter

        // A network load happens only when the list is empty, so returning to this screen reuses
        // the sprints already loaded.
        if (mViewModel.sprints.isEmpty()) {
            mViewModel.loadSprints()
        }

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so no
        // duplicate observers pile up.
        mViewModel.sprintsState.observe(viewLifecycleOwner, PlansObserver(this@SubscriptionPlansFragment, 4))

        ((binding!!.layoutToolbar as ToolbarBinding).btnBack as AppCompatImageView).setOnClickListener(ClickAction(this@SubscriptionPlansFragment, 17))

        BackPressedHelper.addCallback(requireActivity().onBackPressedDispatcher, this@SubscriptionPlansFragment, FragmentCallback(this@SubscriptionPlansFragment, 10))

        (binding!!.btnSubmit as MaterialButton).setOnClickListener(PlansSubmitClickListener(this@SubscriptionPlansFragment, 3))
    }

    override fun onResult(result: Any?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_subscription_plans, container, false)
        // Each required child view is looked up in turn; the first missing one is reported by its resource name.
        var viewId = R.id.btnSubmit
        val btnSubmit = ViewUtils.findChildViewById(R.id.btnSubmit, view) as MaterialButton?
        if (btnSubmit != null) {
            viewId = R.id.layoutToolbar
            val toolbarView = ViewUtils.findChildViewById(R.id.layoutToolbar, view)
            if (toolbarView != null) {
                val layoutToolbar = ToolbarBinding.bind(toolbarView)
                viewId = R.id.lblSelectedPlanCostAmount
                val lblSelectedPlanCostAmount = ViewUtils.findChildViewById(R.id.lblSelectedPlanCostAmount, view) as AppCompatTextView?
                if (lblSelectedPlanCostAmount != null) {
                    viewId = R.id.lblSelectedPlanCostLabel
                    val lblSelectedPlanCostLabel = ViewUtils.findChildViewById(R.id.lblSelectedPlanCostLabel, view) as AppCompatTextView?
                    if (lblSelectedPlanCostLabel != null) {
                        viewId = R.id.lblUserSubscriptionPlan
                        // The plan label and plan description are checked for presence but left
                        // out of the binding.
                        if (ViewUtils.findChildViewById(R.id.lblUserSubscriptionPlan, view) as AppCompatTextView? != null) {
                            viewId = R.id.lblUserSubscriptionPlanDesc
                            if (ViewUtils.findChildViewById(R.id.lblUserSubscriptionPlanDesc, view) as AppCompatTextView? != null) {
                                viewId = R.id.rcvSprintItems
                                val rcvSprintItems = ViewUtils.findChildViewById(R.id.rcvSprintItems, view) as RecyclerView?
                                if (rcvSprintItems != null) {
                                    val root = view as ConstraintLayout
                                    binding = ReceiptLayoutBinding(root, btnSubmit, layoutToolbar, lblSelectedPlanCostAmount, lblSelectedPlanCostLabel, rcvSprintItems)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // viewId holds the id of the last view looked up, so the report names the first required
        // view that is missing, out of the seven checked.
        ErrorReporter.nullPointer("Missing required view with ID: " + view.resources.getResourceName(viewId))
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, so every subscription fragment in the same
        // activity shares one instance and its state.
        mViewModel = ViewModelProvider(requireActivity())[SubscriptionViewModel::class.java]
    }
}
