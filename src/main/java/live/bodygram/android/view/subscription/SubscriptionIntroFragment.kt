/*
 * First subscription page: a title, a toolbar and a next button that opens the plans list.
 * onCreateView only checks that the required views exist; onViewCreated finds them again, attaches
 * this page to the shared view model and wires the buttons. The toolbar's back button and the
 * system back button both lead to closeScreen, which ends the activity.
 */
package live.bodygram.android.view.subscription

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import live.bodygram.android.R
import live.bodygram.android.dao.entity.OnlinePaymentMethod
import live.bodygram.android.view.splash.SplashActivity
import unnamed.BaseFragment
import unnamed.ConstantsHolder
import unnamed.SubscriptionView
import unnamed.ToolbarBinding

class SubscriptionIntroFragment : BaseFragment(), SubscriptionView {

    // Activity-scoped, so every subscription screen shares one instance and its state.
    val mViewModel: SubscriptionViewModel by activityViewModels()

    companion object {
        const val INITIAL_STEP = 0
    }

    // Restarts from the splash screen when this is the last activity of the task.
    fun closeScreen() {
        // If the activity is the task's root, finishing it would leave the task empty. In that
        // case the splash activity is started in a new, cleared task before finish.
        if (requireActivity().isTaskRoot) {
            startActivity(Intent(requireContext(), SplashActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                data = null
            })
        }
        // The activity finishes in both cases; the splash start above only adds a new entry
        // screen.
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
        val view = inflater.inflate(R.layout.fragment_subscription_intro, container, false)
        // Each required child view is looked up in turn; the first missing one is reported by its resource name.
        for (id in intArrayOf(R.id.btnNext, R.id.layoutToolbar, R.id.lblIntoTitle, R.id.lblIntroDesc)) {
            ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.attachView(this)
        // ConstantsHolder.noSubUserPath fills the format argument of the title string.
        view.findViewById<AppCompatTextView>(R.id.lblIntoTitle)!!.text = getString(R.string.subscription_into_title, ConstantsHolder.noSubUserPath)
        val toolbar = ToolbarBinding.bind(view.findViewById(R.id.layoutToolbar))
        toolbar.title.text = getString(R.string.register_title)
        toolbar.btnBack.setOnClickListener { closeScreen() }
        // Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed.
        // While it is registered, system back behaves like the toolbar's back button.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = closeScreen()
        })
        view.findViewById<MaterialButton>(R.id.btnNext)!!.setOnClickListener {
            findNavController().navigate(R.id.subscriptionPlansFragment)
        }
    }
}
