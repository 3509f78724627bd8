/*
 * Shows a live-class screen that switches between a scrolling content area and an error panel with
 * a retry button. Each resume logs a "class_open" analytics event and asks the view model to fetch
 * the user. The view model answers through hideLoading, showContent or showError on this fragment.
 * The binding is created in onCreateView and used from onViewCreated onward, where the cover image
 * is also sized from the screen width.
 */
package live.bodygram.android.view.home.live_class

import android.os.Bundle
import android.os.CountDownTimer
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseFragment
import unnamed.FragmentLiveClassBinding
import unnamed.getErrorMessage

class LiveClassFragment : BaseFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val viewModel by viewModel<LiveClassViewModel>()

    private lateinit var binding: FragmentLiveClassBinding
    private var label = ""

    private var countDownTimer: CountDownTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentLiveClassBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        // Cancelling before super.onPause stops any running countdown from firing while the
        // fragment is paused; the ?. call does nothing when no timer exists.
        countDownTimer?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        Firebase.analytics.logEvent("class_open", Bundle().apply {
            putString("value", "called")
        })

        viewModel.fetchUser()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before onResume, which triggers fetchUser, so the view model's callbacks have
        // a fragment to reach.
        viewModel.attachView(this)

        val displayMetrics = DisplayMetrics()
        requireActivity().window?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // Cover height follows the screen width minus 80dp
        val coverSize = (displayMetrics.widthPixels - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            80f,
            displayMetrics
        ))
        // Example: a 1080px-wide screen at density 3 gives 1080 - 240 = 840px of height.
        binding.imgCover.layoutParams.height = coverSize.toInt()
        binding.imgCover.requestLayout()

        // Any emitted value shows the content; the value itself is not read.
        viewModel.liveClassState.observe(viewLifecycleOwner) {
            showContent()
        }

        binding.layoutError.btnRetry.setOnClickListener {
            viewModel.fetchUser()
        }

        binding.imgPlay.setOnClickListener {

        }
    }

    override fun hideLoading() {
        super.hideLoading()

        binding.layoutError.root.visibility = View.GONE
    }

    override fun showError(message: Any) {
        // showError and showContent both call resetState first, then make exactly one of the
        // content area and the error panel visible.
        resetState()

        binding.nestedScrollviewContent.visibility = View.GONE
        binding.layoutError.root.visibility = View.VISIBLE
        binding.layoutError.lblErrorMessage.text = getErrorMessage(message)
    }

    override fun showContent() {
        resetState()

        binding.nestedScrollviewContent.visibility = View.VISIBLE
        binding.layoutError.root.visibility = View.GONE
    }
}
