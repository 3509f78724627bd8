/*
 * Shows the coach's reply to one sprint report, identified by SPRINT_REPORT_ID in the arguments.
 * onCreate reads the id and the entry point. onViewCreated asks ReportDetailViewModel to load the
 * report and observes reportState, and showReport then fills the header title, feedback text,
 * image and back label. The loaded report is kept in report. The back button's action and its
 * label both follow fromReportDetail.
 */
package live.bodygram.android.view.report_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.makeramen.roundedimageview.RoundedImageView
import live.bodygram.android.R
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel
import live.bodygram.android.dao.entity.SprintModel
import unnamed.BaseFragment
import unnamed.FragmentReportResponseBinding
import unnamed.ReportDetailView
import unnamed.ReportHeaderBinding

/**
 * The coach's response to a sprint report: the feedback text and the page it points to. It is the
 * report detail's start screen for the current sprint, and opens from a past report's detail.
 */
class ReportResponseFragment : BaseFragment(), ReportDetailView {
    /**
     * Cleared in onDestroyView. showReport dereferences it with !!, so it must only run while the
     * view exists.
     */
    var binding: FragmentReportResponseBinding? = null
    var report: ApiGetSprintsReportsModel.SprintReport? = null
    /**
     * 0 when the argument is missing; that 0 is still passed to loadSprintReport.
     */
    var sprintReportId: Long = 0L
    /** Opened from the detail screen (a past sprint's report) rather than as the start screen. */
    var fromReportDetail = false

    /**
     * Scoped to this fragment, so the loaded state survives view recreation.
     */
    val viewModel: ReportDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sprintReportId = arguments?.getLong("SPRINT_REPORT_ID", 0L) ?: 0L
        // The current sprint's report starts here; a past report's detail passes on its own
        // arguments, where IS_CURRENT_SPRINT is false.
        fromReportDetail = !(arguments?.getBoolean("IS_CURRENT_SPRINT", false) ?: false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_report_response, container, false).also {
            // Bound to the same inflated root that is returned, so the binding and the shown views
            // are one hierarchy.
            binding = FragmentReportResponseBinding.bind(it)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.attachView(this)
        // The load starts before the observer is added. reportState still hands its latest value
        // to the observer once it is registered.
        viewModel.loadSprintReport(sprintReportId)
        viewModel.reportState.observe(viewLifecycleOwner, Observer { showReport(it) })
        // Back to the detail screen it came from, or out of the report detail.
        binding!!.backButton.setOnClickListener {
            if (fromReportDetail) NavHostFragment.findNavController(this).popBackStack() else requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // stands in DispatchingFunction's else branch
    fun showReport(o: Any?) {
        // A report that did not load (null) leaves the screen as it is.
        val fragment = this
        // An object of any other type throws ClassCastException rather than being ignored.
        val report = o as ApiGetSprintsReportsModel.SprintReport?
        if (report != null) {
            // Stored first, since the steps below read fragment.report rather than the local
            // value.
            fragment.report = report
            // binding!! throws if the view binding has already been cleared.
            val titleBinding = fragment.binding!!
            // The title lives in the included header layout.
            val title: TextView = (titleBinding.header as ReportHeaderBinding).title as AppCompatTextView
            val prefix = fragment.getString(R.string.report_response)
            val current = fragment.report
            val sprint: SprintModel? = current?.sprint
            // A missing sprint or month name gives an empty string, which leaves two
            // spaces in the title.
            val monthName = sprint?.monthName ?: ""
            // The parts are joined with single spaces: the response label, the month name, then
            // the month word.
            title.text = prefix + " " + monthName + " " + fragment.getString(R.string.month)
            val feedbackBinding = fragment.binding!!
            val feedbackView: TextView = feedbackBinding.feedbackText as AppCompatTextView
            var feedbackText: String? = null
            val feedbackReport = fragment.report
            if (feedbackReport != null) {
                val feedback = feedbackReport.feedback
                if (feedback != null) {
                    // The text holds literal backslash-n sequences, which are turned into
                    // real line breaks.
                    feedbackText = feedback.replace("\\n", "\n")
                }
            }
            // A null feedback sets a null text, which shows as empty.
            feedbackView.text = feedbackText
            val instagramPage = fragment.report?.instagramPage
            // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the image takes no space
            // without a page.
            if (instagramPage != null) {
                (fragment.binding!!.instagramImage as RoundedImageView).visibility = 0
                // Glide.with(fragment) ties the load to this fragment's lifecycle, so it is paused
                // and cleared along with the fragment.
                val request = Glide.with(fragment).load(instagramPage)
                request.into(fragment.binding!!.instagramImage as RoundedImageView)
            } else {
                (fragment.binding!!.instagramImage as RoundedImageView).visibility = 8
            }
            // Read again here so the label matches the back action set in onViewCreated.
            val fromReportDetail = fragment.fromReportDetail
            val buttonBinding = fragment.binding
            // The back label depends on where the screen was opened from.
            if (fromReportDetail) {
                (buttonBinding!!.backButton as MaterialButton).text = fragment.getString(R.string.back_to_report_detail)
            } else {
                (buttonBinding!!.backButton as MaterialButton).text = fragment.getString(R.string.back)
            }
        }
    }

    /**
     * No empty view; the screen keeps whatever it last showed.
     */
    override fun showEmptyState() {
    }

    /**
     * No loading indicator; the fields stay as they are until the report arrives.
     */
    override fun showLoading(loading: Boolean) {
    }

    override fun showMessage(message: Int) {
        // message is a string resource id.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
