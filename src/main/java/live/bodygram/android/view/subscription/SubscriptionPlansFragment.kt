/*
 * Plans screen: it lists the orderable sprints as check boxes, shows the running cost of the ones
 * ticked and moves on to the policy page. The list is the shared view model's sprints, which the
 * adapter holds by reference. A load is requested only when that list is empty, and sprintsState
 * answers arrive through showSprints. Each check box writes its sprint's isSelectForSubscribe and
 * calls showTotals. The submit button reads the same flags to decide whether to navigate or show a
 * message.
 */
package live.bodygram.android.view.subscription

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import live.bodygram.android.R
import live.bodygram.android.dao.entity.ApiGetSprintsModel
import live.bodygram.android.dao.entity.OnlinePaymentMethod
import live.bodygram.android.dao.entity.SprintModel
import live.bodygram.android.view.splash.SplashActivity
import unnamed.BaseFragment
import unnamed.MeasurementFormatter
import unnamed.SubscriptionView
import unnamed.ToolbarBinding

class SubscriptionPlansFragment : BaseFragment(), SubscriptionView {

    // Activity-scoped: the sprints and their selection outlive this fragment being recreated.
    val mViewModel: SubscriptionViewModel by activityViewModels()

    companion object {
        const val INITIAL_STEP = 0
    }

    /**
     * Assigned in onViewCreated before sprintsState is observed, so showSprints always finds it
     * set.
     */
    lateinit var mSprintClassItemsAdapter: SprintItemsAdapter

    // Restarts from the splash screen when this is the last activity of the task.
    fun closeScreen() {
        if (requireActivity().isTaskRoot) {
            startActivity(Intent(requireContext(), SplashActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                data = null
            })
        }
        requireActivity().finish()
    }

    override fun onCancel() {}
    override fun onPaymentMethodSelected(tabOnlinePaymentMethod: OnlinePaymentMethod) {}
    override fun onConfirm() {}
    override fun onResult(uiResult: Any?) {}
    override fun showLoading(loading: Boolean) {}
    override fun hideLoading() {}
    override fun showMessage(message: Int) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_subscription_plans, container, false)
        // Each required child view is looked up in turn; the first missing one is reported by its resource name.
        for (id in intArrayOf(R.id.btnSubmit, R.id.layoutToolbar, R.id.lblSelectedPlanCostAmount, R.id.lblSelectedPlanCostLabel,
                R.id.lblUserSubscriptionPlan, R.id.lblUserSubscriptionPlanDesc, R.id.rcvSprintItems)) {
            ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.attachView(this)
        val toolbar = ToolbarBinding.bind(view.findViewById(R.id.layoutToolbar))
        toolbar.title.text = getString(R.string.subscribe_next_month)
        toolbar.btnBack.setOnClickListener { closeScreen() }

        // The adapter is given the view model's list object itself, so sprints added later by
        // showSprints appear after notifyDataSetChanged.
        mSprintClassItemsAdapter = SprintItemsAdapter(mViewModel.sprints) { showTotals(view) }
        view.findViewById<RecyclerView>(R.id.rcvSprintItems)!!.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mSprintClassItemsAdapter
        }
        // When the fragment is recreated, the sprints kept in the activity-scoped model are reused
        // and not loaded again.
        if (mViewModel.sprints.isEmpty()) {
            mViewModel.loadSprints()
        }
        // Each value delivered calls showSprints. Its empty-list guard stops a second delivery
        // from adding the sprints twice.
        mViewModel.sprintsState.observe(viewLifecycleOwner) { showSprints(view, it) }

        view.findViewById<MaterialButton>(R.id.btnSubmit)!!.setOnClickListener {
            // At least one ticked sprint is needed to go on; otherwise only the message is shown.
            if (mViewModel.sprints.any { it.isSelectForSubscribe }) {
                findNavController().navigate(R.id.subscriptionPolicyFragment)
            } else {
                showMessage(R.string.select_plan_first)
            }
        }
    }

    // ... was PlansObserver case 4: the list is filled from the answer only while it is empty.
    private fun showSprints(view: View, sprints: ApiGetSprintsModel.Sprints) {
        if (mViewModel.sprints.isEmpty()) {
            mViewModel.sprints.addAll(sprints.sprints)
        }
        mSprintClassItemsAdapter.notifyDataSetChanged()
        // Submit is enabled here, once a sprints answer has been handled.
        view.findViewById<MaterialButton>(R.id.btnSubmit)!!.isEnabled = true
        showTotals(view)
    }

    /** Each selected sprint adds its price plus its odd days' price, null counted as 0. */
    private fun showTotals(view: View) {
        val selected = mViewModel.sprints.filter { it.isSelectForSubscribe }
        // With nothing selected, the cost texts keep their previous text and visibility.
        if (selected.isEmpty()) return
        // Example: sprints priced 100000 (odd days null) and 150000 + 30000 give 100000 + 180000 =
        // 280000.
        val total = selected.sumOf { (it.price ?: 0L) + (it.oddDaysPrice ?: 0L) }
        view.findViewById<AppCompatTextView>(R.id.lblSelectedPlanCostLabel)!!.apply {
            // The format argument is the selected count times 20; for example, 3 selected gives
            // 60.
            text = getString(R.string.user_subscription_plan_cost, selected.size * 20)
            visibility = View.VISIBLE
        }
        view.findViewById<AppCompatTextView>(R.id.lblSelectedPlanCostAmount)!!.apply {
            // The formatted total is followed by a space and the toman string.
            text = MeasurementFormatter.formatPrice(total) + " " + getString(R.string.toman)
            visibility = View.VISIBLE
        }
    }

    /** The plan list (was ConversationAdapter mode 2): one check box per orderable sprint. */
    class SprintItemsAdapter(private val items: List<SprintModel>, private val onChanged: () -> Unit) :
        RecyclerView.Adapter<SprintItemsAdapter.Holder>() {

        /**
         * The check box is not yet attached to a parent, so its rootView is the root of the
         * inflated item layout. That root becomes the holder's item view.
         */
        class Holder(val checkBox: MaterialCheckBox) : RecyclerView.ViewHolder(checkBox.rootView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_layout_subscription_sprint_item, parent, false)
            val checkBox = ViewBindings.findChildViewById<MaterialCheckBox>(view, R.id.chbSprintItem)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.chbSprintItem))
            return Holder(checkBox)
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val sprint = items[position]
            // The listener is cleared before isChecked is set. Otherwise a recycled holder's old
            // listener would fire and write this row's state into the sprint it showed before.
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.text = sprint.name
            holder.checkBox.isChecked = sprint.isSelectForSubscribe
            // The new listener captures the sprint bound at this position. Each toggle updates
            // that sprint and makes the fragment recompute the totals.
            holder.checkBox.setOnCheckedChangeListener { _, checked ->
                sprint.isSelectForSubscribe = checked
                onChanged()
            }
        }
    }
}
