/*
 * Shows one sprint report, whose id and current-sprint flag come from the fragment's arguments. In
 * onViewCreated the fragment attaches itself to ReportDetailViewModel, starts the load and hands
 * each LiveEvent result to ReportDetailHandler, using kind 0 for the report and kind 1 for the
 * orders. The view model drives the screen through the ReportDetailView callbacks. showLoading
 * hides the content and shows the progress bar. showEmptyState hides the bar and brings the
 * content back. The size fields and photos are for reading only, and the photos open through
 * ReportDetailClickListener.
 */
package live.bodygram.android.view.report_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import live.bodygram.android.R
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel
import unnamed.BaseFragment
import unnamed.FragmentReportDetailBinding
import unnamed.ReceiptAdapter
import unnamed.ReportDetailClickListener
import unnamed.ReportDetailHandler
import unnamed.ReportDetailView

class ReportDetailFragment : BaseFragment(), ReportDetailView {
    companion object {
        const val ZERO_VALUE = 0
    }

    lateinit var binding: FragmentReportDetailBinding
    var sprintReportId: Long = 0L
    var isCurrentSprint: Boolean = false
    var sprintReport: ApiGetSprintsReportsModel.SprintReport? = null
    var isContentVisible = true
    var adapter: ReceiptAdapter? = null

    val viewModel: ReportDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The arguments may be null. A missing id falls back to ZERO_VALUE (0L) and a missing flag
        // falls back to false, so loadSprintReport then asks for report 0.
        arguments.let {
            sprintReportId =
                it?.getLong("SPRINT_REPORT_ID", ZERO_VALUE.toLong()) ?: ZERO_VALUE.toLong()
            isCurrentSprint = it?.getBoolean("IS_CURRENT_SPRINT", false) ?: false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_report_detail, container, false).also {
        binding = FragmentReportDetailBinding.bind(it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run before loadSprintReport, because that method calls view.showLoading at
        // once.
        viewModel.attachView(this)

        // The receipt list starts empty until the orders arrive through loadState.
        adapter = ReceiptAdapter().apply { items = arrayListOf<Any>() }
        binding.layoutReceipt.orderItemsList.adapter = adapter

        // The size fields can still take focus, but focusing them does not bring up the soft
        // keyboard.
        binding.txtArmSize.setShowSoftInputOnFocus(false)
        binding.txtAbSize.setShowSoftInputOnFocus(false)
        binding.txtButtSize.setShowSoftInputOnFocus(false)
        binding.txtChestSize.setShowSoftInputOnFocus(false)
        binding.txtLegSize.setShowSoftInputOnFocus(false)
        binding.txtWaistSize.setShowSoftInputOnFocus(false)
        binding.txtWeightSize.setShowSoftInputOnFocus(false)

        // The result is delivered on the main thread after this method returns, so the observers
        // registered below still receive it.
        viewModel.loadSprintReport(sprintReportId)

        // The report goes to the handler's kind 0 (title, sizes, photos, feedback).
        viewModel.reportState.observe(viewLifecycleOwner, Observer { ReportDetailHandler(this, 0).invoke(it) })
        // The sprint's orders go to kind 1 (the receipts).
        viewModel.loadState.observe(viewLifecycleOwner, Observer { ReportDetailHandler(this, 1).invoke(it) })

        // Attaching the event listeners
        binding.layoutToolbar.toolbarIncButtonLeft.setOnClickListener(ReportDetailClickListener(this, 0))
        binding.btnViewReportResponse.setOnClickListener(ReportDetailClickListener(this, 1))
        binding.imgSideImage.setOnClickListener(ReportDetailClickListener(this, 4))
        binding.imgRearImage.setOnClickListener(ReportDetailClickListener(this, 3))
        binding.imgFrontImage.setOnClickListener(ReportDetailClickListener(this, 2))
    }

    override fun showEmptyState() {
        hideLoading()
        binding.contentView.visibility = VISIBLE
    }

    /**
     * isFullscreen is ignored. The content stays GONE until showEmptyState runs, which the view
     * model calls only on success.
     */
    override fun showLoading(isFullscreen: Boolean) {
        binding.contentView.visibility = GONE
        binding.progressbar.visibility = VISIBLE
    }

    override fun hideLoading() {
        binding.progressbar.visibility = GONE
    }

    override fun showMessage(message: Int) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun updateContentVisibility() {
        binding.layoutEmptyMessage.visibility = if (isContentVisible) VISIBLE else GONE
    }
}
