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
import com.google.android.material.button.MaterialButton
import live.bodygram.android.R
import live.bodygram.android.dao.entity.OnlinePaymentMethod
import live.bodygram.android.view.splash.SplashActivity
import unnamed.BackPressedHelper
import unnamed.ConstantsHolder
import unnamed.ErrorReporter
import unnamed.FragmentCallback
import unnamed.IntroBaseFragment
import unnamed.IntroClickListener
import unnamed.SubscriptionIntroBinding
import unnamed.SubscriptionView
import unnamed.ToolbarBinding
import unnamed.ViewUtils

class SubscriptionIntroFragment : IntroBaseFragment(), SubscriptionView {

    lateinit var mViewModel: SubscriptionViewModel
    var binding: SubscriptionIntroBinding? = null

    companion object {
        const val INITIAL_STEP = 0
    }

    // Restarts from the splash screen when this is the last activity of the task.
    fun closeScreen() {
        // Clearing the task and starting the splash screen keeps the app from closing when this
        // activity is the only one left; otherwise finishing simply returns to the activity below.
        if (requireActivity().isTaskRoot) {
            startActivity(Intent(requireContext(), SplashActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                // The data is set to null so the new splash intent carries no URI.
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

        (binding!!.lblIntoTitle as AppCompatTextView).text = getString(R.string.subscription_into_title, ConstantsHolder.appName)

        // The view model is assigned in onViewCreated, which runs before onActivityCreated, so it
        // is ready here.
        mViewModel.attachView(this)
        ((binding!!.layoutToolbar as ToolbarBinding).lblTitle as AppCompatTextView).text = getString(R.string.register_title)
        ((binding!!.layoutToolbar as ToolbarBinding).btnBack as AppCompatImageView).setOnClickListener(IntroClickListener(this, 0))

        // The back press callback is tied to this fragment's lifecycle and stops working once the
        // fragment is destroyed.
        BackPressedHelper.addCallback(requireActivity().onBackPressedDispatcher, this, FragmentCallback(this, 8))

        (binding!!.btnNext as MaterialButton).setOnClickListener(IntroClickListener(this, 1))
    }

    override fun onResult(result: Any?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_subscription_intro, container, false)
        // Each required child view is looked up in turn; the first missing one is reported by its resource name.
        var viewId = R.id.btnNext
        val btnNext = ViewUtils.findChildViewById(R.id.btnNext, view) as MaterialButton?
        if (btnNext != null) {
            viewId = R.id.layoutToolbar
            val toolbarView = ViewUtils.findChildViewById(R.id.layoutToolbar, view)
            if (toolbarView != null) {
                val layoutToolbar = ToolbarBinding.bind(toolbarView)
                viewId = R.id.lblIntoTitle
                val lblIntoTitle = ViewUtils.findChildViewById(R.id.lblIntoTitle, view) as AppCompatTextView?
                if (lblIntoTitle != null) {
                    viewId = R.id.lblIntroDesc
                    // The description label is checked for presence but left out of the binding.
                    if (ViewUtils.findChildViewById(R.id.lblIntroDesc, view) as AppCompatTextView? != null) {
                        val root = view as ConstraintLayout
                        binding = SubscriptionIntroBinding(root, btnNext, layoutToolbar, lblIntoTitle, 19)
                        return root
                    }
                }
            }
        }
        // viewId holds the id of the last view looked up, so the report names the first required
        // view that is missing.
        ErrorReporter.nullPointer("Missing required view with ID: " + view.resources.getResourceName(viewId))
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(requireActivity())[SubscriptionViewModel::class.java]
    }
}
