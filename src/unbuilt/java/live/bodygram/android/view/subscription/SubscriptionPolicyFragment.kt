package live.bodygram.android.view.subscription

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.R
import live.bodygram.android.dao.entity.OnlinePaymentMethod
import unnamed.ErrorLogger
import unnamed.ErrorReporter
import unnamed.FragmentCallback
import unnamed.PolicyBaseFragment
import unnamed.PolicyClickListener
import unnamed.PolicyContentsSubscriber
import unnamed.PolicyTextObserver
import unnamed.ReportModule
import unnamed.SubscriptionView
import unnamed.ToolbarBinding
import unnamed.ViewUtils

class SubscriptionPolicyFragment : PolicyBaseFragment(), SubscriptionView {

    lateinit var mViewModel: SubscriptionViewModel
    var binding: ReportModule? = null
    var policyText = ""

    override fun onCancel() {

    }

    override fun onPaymentMethodSelected(method: OnlinePaymentMethod) {

    }

    override fun onConfirm() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ((binding!!.layoutToolbar as ToolbarBinding).lblTitle as AppCompatTextView).text = getString(R.string.register_policy_title)

        // Without a policy passed in the arguments, the contents are loaded from the repository.
        if (policyText.isEmpty()) {
            // The subscription is kept in the shared view model's disposables, so it lives as long
            // as the activity-scoped model, not this fragment.
            mViewModel.disposables.addAll(mViewModel.repository.contents.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                PolicyContentsSubscriber(mViewModel, 15), ErrorLogger.logError))
        } else if (policyText.isNotEmpty()) {
            (binding!!.lblPolicyDesc as AppCompatTextView).text = Html.fromHtml(policyText, Html.FROM_HTML_MODE_COMPACT)
        }

        mViewModel.orderState.observe(viewLifecycleOwner, PolicyTextObserver(1, FragmentCallback(this@SubscriptionPolicyFragment, 11)))

        ((binding!!.layoutToolbar as ToolbarBinding).btnBack as AppCompatImageView).setOnClickListener(PolicyClickListener(this@SubscriptionPolicyFragment, 0))

        (binding!!.btnNext as MaterialButton).setOnClickListener(PolicyClickListener(this@SubscriptionPolicyFragment, 1))
    }

    override fun onResult(result: Any?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            // A missing "policy" argument or a missing bundle leaves the text empty, which leads
            // to the repository load.
            policyText = getString("policy", "")
        }
    }

    companion object {
        const val INITIAL_STEP = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_subscription_policy, container, false)
        // Each required child view is looked up in turn; the first missing one is reported by its resource name.
        var viewId = R.id.btnNext
        val btnNext = ViewUtils.findChildViewById(R.id.btnNext, view) as MaterialButton?
        if (btnNext != null) {
            viewId = R.id.layoutToolbar
            val toolbarView = ViewUtils.findChildViewById(R.id.layoutToolbar, view)
            if (toolbarView != null) {
                val layoutToolbar = ToolbarBinding.bind(toolbarView)
                viewId = R.id.lblPolicyDesc
                val lblPolicyDesc = ViewUtils.findChildViewById(R.id.lblPolicyDesc, view) as AppCompatTextView?
                if (lblPolicyDesc != null) {
                    val root = view as ConstraintLayout
                    binding = ReportModule(root, btnNext, layoutToolbar, lblPolicyDesc, 17)
                    return root
                }
            }
        }
        ErrorReporter.nullPointer("Missing required view with ID: " + view.resources.getResourceName(viewId))
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attachView is called here rather than in onActivityCreated, so the view is attached as
        // soon as the view model is obtained.
        mViewModel = ViewModelProvider(requireActivity())[SubscriptionViewModel::class.java]

        mViewModel.attachView(this)
    }
}
