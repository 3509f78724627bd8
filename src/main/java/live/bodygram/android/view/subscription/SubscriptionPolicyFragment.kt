/*
 * Registration policy page between the plans list and payment. The text comes from the "policy"
 * argument when one is given. Otherwise it is loaded from the repository's contents and published
 * through the shared model's orderState. onViewCreated renders any orderState value as HTML into
 * the description. The next button goes on to payment.
 */
package live.bodygram.android.view.subscription

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.R
import live.bodygram.android.dao.entity.OnlinePaymentMethod
import unnamed.BaseFragment
import unnamed.ErrorLogger
import unnamed.SubscriptionView
import unnamed.ToolbarBinding

class SubscriptionPolicyFragment : BaseFragment(), SubscriptionView {

    val mViewModel: SubscriptionViewModel by activityViewModels()
    /**
     * Filled in onCreate from the arguments and read in onViewCreated to choose between showing
     * the argument text and loading the contents.
     */
    var policyText = ""

    override fun onCancel() {}
    override fun onPaymentMethodSelected(tabOnlinePaymentMethod: OnlinePaymentMethod) {}
    override fun onConfirm() {}
    override fun onResult(uiResult: Any?) {}
    override fun showLoading(loading: Boolean) {}
    override fun hideLoading() {}
    override fun showMessage(message: Int) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the text stays empty, so onViewCreated loads the contents.
        arguments?.run {
            // A missing "policy" argument leaves the text empty, which leads to the repository load.
            policyText = getString("policy", "")
        }
    }

    companion object {
        const val INITIAL_STEP = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_subscription_policy, container, false)
        for (id in intArrayOf(R.id.btnNext, R.id.layoutToolbar, R.id.lblPolicyDesc)) {
            ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.attachView(this)
        val toolbar = ToolbarBinding.bind(view.findViewById(R.id.layoutToolbar))
        toolbar.title.text = getString(R.string.register_policy_title)
        toolbar.btnBack.setOnClickListener { findNavController().navigateUp() }
        // The observer and the argument branch below both write into this view.
        val policyDesc = view.findViewById<AppCompatTextView>(R.id.lblPolicyDesc)!!

        // Without a policy passed in the arguments, the contents are loaded from the repository.
        if (policyText.isEmpty()) {
            // Kept in the shared view model's disposables, so it lives as long as the
            // activity-scoped model, not this fragment.
            mViewModel.disposables.add(mViewModel.repository.getContents().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ contents ->
                    // ... was PolicyContentsSubscriber: the registration policy among the contents.
                    mViewModel.orderState.value = contents.items.firstOrNull { it.name == "new_registration_policy" }?.body.orEmpty()
                }, ErrorLogger.DEFAULT))
        } else {
            // FROM_HTML_MODE_COMPACT keeps block elements apart with single line breaks.
            policyDesc.text = Html.fromHtml(policyText, Html.FROM_HTML_MODE_COMPACT)
        }
        // Any value that orderState delivers replaces the shown text, including text that came
        // from the arguments. When no content item has the policy name, the load sets an empty
        // string, which leaves the description blank.
        mViewModel.orderState.observe(viewLifecycleOwner) { policyDesc.text = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT) }

        view.findViewById<MaterialButton>(R.id.btnNext)!!.setOnClickListener {
            // Navigation forward does not depend on the policy text having loaded.
            findNavController().navigate(R.id.subscriptionPaymentFragment)
        }
    }
}
