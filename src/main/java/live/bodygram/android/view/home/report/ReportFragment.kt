/*
 * Shows the user's monthly report status and a line chart of their body measurements, and marks
 * the comments icon when a live message arrives. onCreateView binds the layout by hand into a
 * ReportBinding and fails fast, naming any required view that is absent. onViewCreated then wires
 * click listeners and LiveData observers on ReportViewModel and asks it to load the user. The
 * ReportViewListener methods switch the state panels through updateReportViewState and fill the
 * chart through populateChartForButton, using the shared measurements and axisLabels lists. The
 * live-message subscription opens in onResume and closes in onPause and onDestroyView, and binding
 * is non-null only between onCreateView and onDestroyView.
 */
package live.bodygram.android.view.home.report

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import android.content.Context
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import javax.inject.Inject
import live.bodygram.android.BodygramApplication
import live.bodygram.android.DaggerBodygramApplication_HiltComponents_SingletonC
import live.bodygram.android.dao.api.MercureMessagesListener

import live.bodygram.android.R
import live.bodygram.android.dao.api.MercureSubscriptionManager
import live.bodygram.android.dao.entity.ApiGetMeasurementsModel
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel
import live.bodygram.android.dao.entity.enums.ReportType
import live.bodygram.android.view.base.controls.ChartButton

import unnamed.BaseFragment
import unnamed.BodyMeasurementDialogFragment
import unnamed.ButtonLayoutBinding
import unnamed.ChurnLayoutBinding
import unnamed.ErrorLayoutBinding
import unnamed.InitialSizeLayoutBinding
import unnamed.MeasurementRepository
import unnamed.PlainLayoutBinding
import unnamed.RepeatableXAxisRenderer
import unnamed.ReportBinding
import unnamed.ReportClickListener
import unnamed.ReportFragmentCallback
import unnamed.ReportSentLayoutBinding
import unnamed.ReportViewListener
import unnamed.StartReportingLayoutBinding
import unnamed.getErrorMessage
import unnamed.WaitForResponseLayoutBinding

/**
 * Implements ReportViewListener so its view-model can drive the screen. Every view access goes
 * through binding!!, so a call that reaches the views outside the view's lifetime throws. That is
 * why several listener methods wrap their whole body in try/catch.
 */
class ReportFragment : BaseFragment(), ReportViewListener {

    // Hilt's field injection: the singleton component's manager, set in onAttach.
    @Inject
    lateinit var mMercureMessagesReporterManager: MercureSubscriptionManager

    /**
     * Scoped to this fragment by viewModels(), so it outlives each view the fragment creates.
     * attachView hands it this fragment in onViewCreated.
     */
    val viewModel: ReportViewModel by viewModels()
    /**
     * Every measurement the chart can draw. populateChartForButton filters and groups this list
     * per filter button, and hideEmptyStates hides the content while it is empty.
     */
    @JvmField
    val measurements = ArrayList<ApiGetMeasurementsModel.Measurement>()
    @JvmField
    val placeholder = ""
    /**
     * Replaces each [name] token in the report template when updateReportViewState shows the start
     * panel.
     */
    @JvmField
    var userName = ""
    /**
     * Holds the last body-measurement dialog shown. It is replaced on every
     * showInsertBodyDataDialog call.
     */
    @JvmField
    var insertBodyDataDialog: BodyMeasurementDialogFragment? = null
    @JvmField
    var initialValue = "0"
    /**
     * One data set serves every filter: populateChartForButton clears and refills it, and does
     * nothing at all until this property is initialized.
     */
    lateinit var mBodyChartLineDataSet: LineDataSet
    /**
     * Assigned as the chart's data on each populateChartForButton call.
     */
    lateinit var mBodyChartData: LineData
    /**
     * X-axis labels in index order. An entry's x value is the index of its month label, so this
     * list and the data set must always be rebuilt together.
     */
    val axisLabels = ArrayList<String>()
    /**
     * The current month's report. Its type picks the panel, its template fills the start text, and
     * its bodyMeasurement seeds the dialog. It is also handed to the insert-report screen, and
     * onReportSent requires it to be non-null.
     */
    @JvmField
    var sprintReport: ApiGetSprintsReportsModel.SprintReport? = null
    /**
     * Created on the first chart population and reused afterwards; later calls only update its
     * labelFrequency.
     */
    var xAxisRenderer: RepeatableXAxisRenderer? = null
    /**
     * Upper limit in pixels for the chart's width, whatever the label count.
     */
    val maxChartWidth: Int = 8192
    /**
     * Checked in updateReportViewState before the report type. isChurnBefore is checked first, so
     * it wins when both flags are true.
     */
    @JvmField
    var isUserChurn = false
    @JvmField
    var isChurnBefore = false

    /**
     * Clears the highlight on all eight filter buttons. populateChartForButton calls it before
     * selecting one, so at most one filter button stays highlighted.
     */
    fun deselectAllChartButtons() {
        binding!!.btnChartFilterArmSize.setButtonSelected(false)
        binding!!.btnChartFilterChestSize.setButtonSelected(false)
        binding!!.btnChartFilterWaistSize.setButtonSelected(false)
        binding!!.btnChartFilterAbSize.setButtonSelected(false)
        binding!!.btnChartFilterButtSize.setButtonSelected(false)
        binding!!.btnChartFilterLegSize.setButtonSelected(false)

        binding!!.btnChartFilterWeight.setButtonSelected(false)
        binding!!.btnChartFilterBmiSize.setButtonSelected(false)
    }

    /**
     * The view parameter lets the method serve as a click handler and is never read. The dialog
     * gets the current report's bodyMeasurement under the key bodyMeasurement; that value is null
     * when there is no report or no measurement. It also gets a MeasurementRepository built around
     * this fragment.
     */
    fun showInsertBodyDataDialog(@Suppress("unused") view: View?) {
        val bodyMeasurement = sprintReport?.bodyMeasurement

        insertBodyDataDialog = BodyMeasurementDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable("bodyMeasurement", bodyMeasurement)
            }
            repository = MeasurementRepository(this@ReportFragment)
        }

        // Shown through childFragmentManager, so the dialog belongs to this fragment rather than
        // the activity, under the tag insert_body_data.
        insertBodyDataDialog?.show(childFragmentManager, "insert_body_data")
    }

    /**
     * Returns a third of the screen height, truncated by integer division. With heightPixels 2340,
     * 2340 / 100 is 23 and 23 * 33 gives 759. onViewCreated uses the result as the chart error
     * overlay's height.
     */
    fun getChartHeightPixels(): Int {
        val displayMetrics = DisplayMetrics()
        // getMetrics fills displayMetrics in place. If the window manager or display is null, the
        // call is skipped, heightPixels stays 0 and the method returns 0.
        requireActivity().windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val heightPercentage = 33
        return (displayMetrics.heightPixels / 100) * heightPercentage
    }


    /**
     * Shows exactly one report panel. It hides all ten first, because each call may follow one
     * that showed a different panel. It then picks by precedence: isChurnBefore, then isUserChurn,
     * then reportType. A null or unlisted type shows the empty panel.
     */
    fun updateReportViewState(reportType: ReportType?) {
        binding!!.layoutReportEndedContainer.root.visibility = View.GONE
        (binding!!.layoutStartReportingContainer.root as ConstraintLayout).visibility = View.GONE
        binding!!.layoutReportEmptyContainer.root.visibility = View.GONE
        (binding!!.layoutReportSentContainer.root as ConstraintLayout).visibility = View.GONE
        (binding!!.layoutReportWaitForResponseContainer.root as ConstraintLayout).visibility = View.GONE
        binding!!.layoutReportUserChurnContainer.root.visibility = View.GONE
        (binding!!.layoutReportInitialSize.root as ConstraintLayout).visibility = View.GONE
        binding!!.layoutReportNotStarted.root.visibility = View.GONE
        (binding!!.layoutReportUserStatusIsChurnBefore.root as ConstraintLayout).visibility = View.GONE
        binding!!.layoutUserIsNew.root.visibility = View.GONE

        // Returns early, so reportType is ignored while either churn flag is set.
        if (isChurnBefore) {
            binding!!.layoutUserIsNew.root.visibility = View.VISIBLE
            return
        } else if (isUserChurn) {
            (binding!!.layoutReportUserStatusIsChurnBefore.root as ConstraintLayout).visibility = View.VISIBLE
            return
        }

        // Each case shows the panel whose binding field it names, following the mapping written
        // here; for example, REPORT_SENT shows layoutReportNotStarted.
        when (reportType) {
            // Every [name] in the template becomes userName, and each two-character backslash-n
            // becomes a real line break. For example, the template Hi [name]\nGo with userName X
            // shows Hi X, then Go on the next line. Without a report or template, the
            // reporting_start string is shown.
            ReportType.REPORT_START -> {
                (binding!!.layoutStartReportingContainer.root as ConstraintLayout).visibility = View.VISIBLE
                // set report template if not null
                sprintReport?.reportMessageTemplate?.let { template ->
                    val htmlText = template.replace("[name]", userName).replace("\\n", "\n")

                    (binding!!.layoutStartReportingContainer.description as AppCompatTextView).text = htmlText
                } ?: run {
                    (binding!!.layoutStartReportingContainer.description as AppCompatTextView).text =
                        getString(R.string.reporting_start)
                }
            }

            ReportType.REPORT_SENT -> {
                binding!!.layoutReportNotStarted.root.visibility = View.VISIBLE
            }

            ReportType.WAIT_FOR_TEST -> {
                binding!!.layoutReportEndedContainer.root.visibility = View.VISIBLE
            }

            ReportType.SENT_ERROR -> {
                (binding!!.layoutReportSentContainer.root as ConstraintLayout).visibility = View.VISIBLE
            }

            ReportType.NEW_USER -> {
                (binding!!.layoutReportInitialSize.root as ConstraintLayout).visibility = View.VISIBLE
            }

            ReportType.USER_IN_ACTION -> {
                (binding!!.layoutReportWaitForResponseContainer.root as ConstraintLayout).visibility = View.VISIBLE
            }

            ReportType.NO_MORE_SPRINT -> {
                binding!!.layoutReportUserChurnContainer.root.visibility = View.VISIBLE
            }

            else -> {
                // Show report empty
                binding!!.layoutReportEmptyContainer.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Puts errorText in the overlay above the chart, or hides the overlay when the text is empty.
     * It first clears the chart's own no-data text and redraws the chart, so the overlay's message
     * is the only one visible.
     */
    fun setChartErrorText(errorText: String) {
        binding!!.chartBody.setNoDataText("")
        binding!!.chartBody.invalidate()
        if (errorText.isEmpty()) {
            binding!!.layoutChartError.visibility = View.GONE
        } else {
            binding!!.layoutChartError.visibility = View.VISIBLE
            binding!!.lblChartError.text = errorText
        }
    }

    /**
     * Redraws the chart for one filter button. It picks the measurement field for the button's id,
     * rebuilds axisLabels and the data set, and sizes the chart for the label count. It then sets
     * up both axes and the overlay, and may scroll to the right end. The button must be a
     * ChartButton, or the cast throws.
     */
    fun populateChartForButton(button: MaterialButton, shouldScroll: Boolean) {
        if (::mBodyChartLineDataSet.isInitialized) {
            deselectAllChartButtons()
            (button as ChartButton).setButtonSelected(true)

            // Both lists are cleared together so entry x values and label indices stay in step.
            // Appending to old labels would shift every new entry right.
            mBodyChartLineDataSet.clear()
            axisLabels.clear()

            // Maps the button id to the value to plot. An unknown id gives null, which leaves the
            // data set empty and ends in the size-not-available message.
            val propertySelector: ((ApiGetMeasurementsModel.Measurement) -> Float)? =
                when (button.id) {
                    R.id.btn_chart_filter_arm_size -> { { measurement ->
                        measurement.armSize.toFloat()
                    } }

                    R.id.btn_chart_filter_chest_size -> { { measurement ->
                        measurement.chestSize.toFloat()
                    } }

                    R.id.btn_chart_filter_waist_size -> { { measurement ->
                        measurement.waistSize.toFloat()
                    } }

                    R.id.btn_chart_filter_ab_size -> { { measurement ->
                        measurement.stomachSize.toFloat()
                    } }

                    R.id.btn_chart_filter_butt_size -> { { measurement ->
                        measurement.hipSize.toFloat()
                    } }

                    R.id.btn_chart_filter_leg_size -> { { measurement ->
                        measurement.thighSize.toFloat()
                    } }

                    // weight is used as it stands, since the selector already returns a Float.
                    R.id.btn_chart_filter_weight -> { { measurement ->
                        measurement.weight
                    } }

                    R.id.btn_chart_filter_bmi_size -> { { measurement ->
                        measurement.bmi.toFloat()
                    } }

                    else -> null
                }

            if (propertySelector != null) {
                // Drops zero and negative values so absent sizes don't plot as 0. groupBy keeps
                // years in first-seen order and keeps list order inside each year, so the chart
                // follows the order of measurements. Reports with no year all fall into one null
                // group.
                measurements.filter { propertySelector(it) > 0f }
                    .groupBy { it.sprintReport?.sprint?.year }
                    .forEach { (_, measurements) ->
                        (measurements[0].sprintReport?.sprint?.year?.toString() ?: "").let {
                            axisLabels.add("$it ")
                        }
                        // Here measurements is the year group's list, which shadows the field of
                        // the same name.
                        measurements.forEach { measurement ->
                            (measurement.sprintReport?.sprint?.monthName ?: "").let {
                                axisLabels.add("$it ")
                            }
                            // each entry sits at the index of its month label
                            mBodyChartLineDataSet.addEntry(
                                Entry(
                                    (axisLabels.size - 1).toFloat(),
                                    propertySelector(measurement)
                                )
                            )
                        }
                    }
            }

            // Recomputes the set's min and max after the addEntry calls, before the axes and chart
            // read them.
            mBodyChartLineDataSet.calcMinMax()

            // Handle chart width
            val labelCount = axisLabels.size.takeIf { it >= 1 } ?: 1
            // Each label gets an eighth of the screen width, and at least one label is counted. On
            // a 1080 px wide screen each label gets 135 px, so 10 labels give 1350 px. 70 labels
            // would give 9450 px, which the cap below cuts to 8192.
            val pixWidth = labelCount * (resources.displayMetrics.widthPixels / 8)
            val maxWidth = maxChartWidth
            val chartWidth = if (pixWidth > maxWidth) maxWidth else pixWidth
            // requestLayout applies the new width on the next layout pass; the later scroll waits
            // on this.
            binding!!.chartBody.layoutParams.width = chartWidth
            binding!!.chartBody.requestLayout()

            // Setup X-axis
            binding!!.chartBody.xAxis.apply {
                // labelSize is at least 1, so axisMaximum below is never negative and
                // setLabelCount never gets 0.
                val labelSize = axisLabels.size.takeIf { it >= 1 } ?: 1
                removeAllLimitLines()
                typeface = ResourcesCompat.getFont(requireContext(), R.font.sans_normal)
                valueFormatter = IndexAxisValueFormatter(axisLabels)
                position = XAxis.XAxisPosition.BOTTOM
                // Forces the label count but caps it at 25, so 40 labels still draw only 25 evenly
                // spread labels.
                setLabelCount(
                    if (labelSize <= 25) labelSize else 25,
                    true
                )
                // The axis spans index 0 to labelSize - 1 with no padding, so the first and last
                // labels sit at the chart's edges; 5 labels give 0 to 4.
                axisMinimum = 0f
                axisMaximum = ((labelSize - 1).takeIf { it >= 0 } ?: 0).toFloat()
                xOffset = 0f
                // Granularity 1 keeps labels on whole indices, which IndexAxisValueFormatter turns
                // into axisLabels entries.
                granularity = 1f
                isGranularityEnabled = true
                spaceMin = 0f
                spaceMax = 0f
                labelRotationAngle = -90f
                setDrawAxisLine(false)
                textColor = requireContext().getColor(R.color.colorChartLabelColor)
            }

            // Built once from the chart's viewport handler, x axis and left-axis transformer, then
            // kept in xAxisRenderer. Every call, including the first, sets labelFrequency to the
            // current label count.
            val repeatableXAxisRenderer = xAxisRenderer ?: run {
                RepeatableXAxisRenderer(
                    binding!!.chartBody.viewPortHandler,
                    binding!!.chartBody.xAxis,
                    binding!!.chartBody.getTransformer(YAxis.AxisDependency.LEFT)
                ).also {
                    it.labelFrequency = labelCount
                    xAxisRenderer = it
                }
            }.apply { this.labelFrequency = labelCount }

            binding!!.chartBody.setXAxisRenderer(repeatableXAxisRenderer)

            // Handle Y-axis
            val leftAxisMax = mBodyChartLineDataSet.values.maxByOrNull { it.y }
                ?.let { it.y + 5f } ?: 150f
            val leftAxisMin =
                mBodyChartLineDataSet.values.minByOrNull { it.y }?.let { it.y - 5f } ?: 20f

            // Set to one more than the larger of the entry count and the label count, so the
            // chart's visible-value limit is always above the number of points.
            binding!!.chartBody.setMaxVisibleValueCount(
                (mBodyChartLineDataSet.entryCount + 1).coerceAtLeast(axisLabels.size + 1)
            )
            binding!!.chartBody.data = mBodyChartData

            // Set axis ranges
            binding!!.chartBody.axisLeft.apply {
                axisMaximum = leftAxisMax
                axisMinimum = leftAxisMin
            }
            binding!!.chartBody.axisRight.apply {
                axisMaximum = leftAxisMax
                axisMinimum = leftAxisMin
            }

            // notifyDataSetChanged makes the chart recompute from the refilled data before
            // invalidate redraws it.
            binding!!.chartBody.notifyDataSetChanged()
            binding!!.chartBody.invalidate()

            // The set is empty after the refill when the button is unknown or no value is
            // positive; that case shows the not-available message, and any other case hides the
            // overlay.
            if (mBodyChartLineDataSet.values.isEmpty()) {
                val noDataAvailable = getString(R.string.chart_one_of_size_data_not_available)
                setChartErrorText(noDataAvailable)
            } else {
                setChartErrorText("")
            }

            // The try inside the posted block covers binding being cleared by onDestroyView before
            // the delay ends.
            if (shouldScroll) {
                // The scroll is posted after a 500 ms delay, which gives the width change from
                // requestLayout time to take effect first.
                // DispatchRunnable case 5: the newest month is at the right end.
                binding!!.scrollviewChart.postDelayed({ try { binding!!.scrollviewChart.fullScroll(View.FOCUS_RIGHT) } catch (_: Exception) { } }, 500)
            }
        }
    }

    /**
     * Ignores success and always passes true to the base method. The content becomes INVISIBLE,
     * keeping its space, only while measurements is empty. The try-again button and error layout
     * are hidden either way, and the catch covers calls made while binding is null.
     */
    override fun hideEmptyStates(success: Boolean) {
        super.hideEmptyStates(true)
        try {
            if (measurements.isEmpty()) {
                binding!!.nestedScrollviewContent.visibility = View.INVISIBLE
            }
            binding!!.btnBodyMeasurementTryAgain.visibility = View.GONE
            (binding!!.layoutError.root as ConstraintLayout).visibility = View.GONE
        } catch (_: Exception) {
            // binding not initialized yet
        }
    }

    /**
     * The list callbacks of ReportViewListener have empty bodies here and change nothing on this
     * screen.
     */
    override fun onReportsLoaded(items: ArrayList<Any>) {

    }

    /**
     * Marks the current report as sent and redraws the panels; sprintReport must be non-null, or
     * the !! throws. REPORT_SENT shows layoutReportNotStarted unless a churn flag takes
     * precedence.
     */
    override fun onReportSent() {
        hideProgress()
        sprintReport!!.reportType = ReportType.REPORT_SENT
        updateReportViewState(sprintReport!!.reportType)
    }

    /**
     * Shows the content again and hides the error layout, the reverse of onError.
     */
    override fun showLoading() {
        hideProgress()
        try {
            binding!!.nestedScrollviewContent.visibility = View.VISIBLE
            (binding!!.layoutError.root as ConstraintLayout).visibility = View.GONE
        } catch (_: Exception) {
            // binding not initialized yet
        }
    }

    override fun onCompleted() {

    }

    override fun onListUpdated(items: ArrayList<Any>) {

    }

    override fun onListChanged(items: List<Any>) {

    }

    /**
     * Swaps the content for the error layout, with text from getErrorMessage(data).
     * showErrorMessage also ends here with an already resolved string.
     */
    override fun onError(data: Any) {
        hideProgress()
        try {
            binding!!.nestedScrollviewContent.visibility = View.GONE
            (binding!!.layoutError.root as ConstraintLayout).visibility = View.VISIBLE
            (binding!!.layoutError.lblErrorMessage as AppCompatTextView).text = getErrorMessage(data)
        } catch (_: Exception) {
            // binding not initialized yet
        }
    }

    /**
     * Shows the chart_data_not_available text over the chart, hides the initial-size panel and
     * brings back the try-again button, which hideEmptyStates hides again. The catch covers
     * binding being null.
     */
    override fun showNoDataError() {
        try {
            val noDataAvailable = getString(R.string.chart_data_not_available)
            setChartErrorText(noDataAvailable)
            (binding!!.layoutReportInitialSize.root as ConstraintLayout).visibility = View.GONE
            binding!!.btnBodyMeasurementTryAgain.visibility = View.VISIBLE
        } catch (_: Exception) {
            // binding not initialized yet
        }
    }

    override fun onListRefreshed(items: ArrayList<Any>) {

    }


    /**
     * Set in onCreateView once every required view is found, and cleared in onDestroyView.
     */
    @JvmField
    var binding: ReportBinding? = null


    /**
     * Binds the inflated layout by hand. Each top-level lookup first stores its id in missingId
     * and leaves the bind block on null, so the throw after the block names the view that failed.
     * Children of included panels are checked with missingView, which throws at once.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, group, bundle)
        val rootView = inflater.inflate(R.layout.fragment_report, group, false)

        // Reports a required view missing inside one of the included layouts
        fun missingView(parent: View, id: Int): View? {
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
        }

        // Id of the required top-level view that is missing, if any
        var missingId = R.id.appbar
        run bind@{
            // Some views, such as appbar, linChart and both toggle rows, are only checked for
            // presence and are not passed to ReportBinding.
            if ((ViewBindings.findChildViewById<View>(rootView, R.id.appbar) as AppBarLayout?) == null) return@bind
            missingId = R.id.btnBodyMeasurementTryAgain
            val btnTryAgain = (ViewBindings.findChildViewById<View>(rootView, R.id.btnBodyMeasurementTryAgain) as MaterialButton?)
                ?: return@bind
            missingId = R.id.btn_bodygram_trophies
            val btnTrophies = (ViewBindings.findChildViewById<View>(rootView, R.id.btn_bodygram_trophies) as MaterialButton?)
                ?: return@bind
            missingId = R.id.btn_chart_filter_ab_size
            val btnAbSize = (ViewBindings.findChildViewById<View>(rootView, R.id.btn_chart_filter_ab_size) as ChartButton?)
                ?: return@bind
            missingId = R.id.btn_chart_filter_arm_size
            val btnArmSize = (ViewBindings.findChildViewById<View>(rootView, R.id.btn_chart_filter_arm_size) as ChartButton?)
                ?: return@bind
            missingId = R.id.btn_chart_filter_bmi_size
            val btnBmiSize = (ViewBindings.findChildViewById<View>(rootView, R.id.btn_chart_filter_bmi_size) as ChartButton?)
                ?: return@bind
            missingId = R.id.btn_chart_filter_butt_size
            val btnButtSize = (ViewBindings.findChildViewById<View>(rootView, R.id.btn_chart_filter_butt_size) as ChartButton?)
                ?: return@bind
            missingId = R.id.btn_chart_filter_chest_size
            val btnChestSize = (ViewBindings.findChildViewById<View>(rootView, R.id.btn_chart_filter_chest_size) as ChartButton?)
                ?: return@bind
            missingId = R.id.btn_chart_filter_leg_size
            val btnLegSize = (ViewBindings.findChildViewById<View>(rootView, R.id.btn_chart_filter_leg_size) as ChartButton?)
                ?: return@bind
            missingId = R.id.btn_chart_filter_waist_size
            val btnWaistSize = (ViewBindings.findChildViewById<View>(rootView, R.id.btn_chart_filter_waist_size) as ChartButton?)
                ?: return@bind
            missingId = R.id.btn_chart_filter_weight
            val btnWeight = (ViewBindings.findChildViewById<View>(rootView, R.id.btn_chart_filter_weight) as ChartButton?)
                ?: return@bind
            missingId = R.id.chart_body
            val chartBody = (ViewBindings.findChildViewById<View>(rootView, R.id.chart_body) as LineChart?) ?: return@bind
            missingId = R.id.imgComments
            val imgComments = (ViewBindings.findChildViewById<View>(rootView, R.id.imgComments) as AppCompatImageView?)
                ?: return@bind
            missingId = R.id.imgProfile
            val imgProfile = (ViewBindings.findChildViewById<View>(rootView, R.id.imgProfile) as AppCompatImageView?)
                ?: return@bind
            missingId = R.id.layoutChartError
            val layoutChartError = (ViewBindings.findChildViewById<View>(rootView, R.id.layoutChartError) as ConstraintLayout?)
                ?: return@bind
            // The error layout is bound through ErrorLayoutBinding.bind. The panels below are
            // checked child by child and then wrapped by their binding constructors.
            missingId = R.id.layout_error
            val errorView = ViewBindings.findChildViewById<View>(rootView, R.id.layout_error) ?: return@bind
            val errorBinding = ErrorLayoutBinding.bind(errorView)
            missingId = R.id.layoutErrorText
            if ((ViewBindings.findChildViewById<View>(rootView, R.id.layoutErrorText) as MaterialCardView?) == null) return@bind
            missingId = R.id.layout_report_container
            if ((ViewBindings.findChildViewById<View>(rootView, R.id.layout_report_container) as FrameLayout?) == null) return@bind

            // Each included panel follows the same steps: find its root, check every child it
            // needs, then wrap the root, cast to ConstraintLayout, together with any button or
            // label the binding keeps.
            missingId = R.id.layout_report_empty_container
            val emptyView = ViewBindings.findChildViewById<View>(rootView, R.id.layout_report_empty_container) ?: return@bind
            if ((ViewBindings.findChildViewById<View>(emptyView, R.id.img_initial_size) as AppCompatImageView?) == null) {
                return missingView(emptyView, R.id.img_initial_size)
            }
            if ((ViewBindings.findChildViewById<View>(emptyView, R.id.lbl_desc) as AppCompatTextView?) == null) {
                return missingView(emptyView, R.id.lbl_desc)
            }
            if ((ViewBindings.findChildViewById<View>(emptyView, R.id.lbl_title) as AppCompatTextView?) == null) {
                return missingView(emptyView, R.id.lbl_title)
            }
            val emptyBinding = PlainLayoutBinding(emptyView as ConstraintLayout)

            missingId = R.id.layout_report_ended_container
            val endedView = ViewBindings.findChildViewById<View>(rootView, R.id.layout_report_ended_container) ?: return@bind
            // The ended and wait-for-response panels both hold a btnReportView child. Looking it
            // up under each panel's own root keeps the two buttons apart.
            val btnEndedReportView = (ViewBindings.findChildViewById<View>(endedView, R.id.btnReportView) as MaterialButton?)
                ?: return missingView(endedView, R.id.btnReportView)
            if ((ViewBindings.findChildViewById<View>(endedView, R.id.img_initial_size) as AppCompatImageView?) == null) {
                return missingView(endedView, R.id.img_initial_size)
            }
            if ((ViewBindings.findChildViewById<View>(endedView, R.id.lbl_report_ended) as AppCompatTextView?) == null) {
                return missingView(endedView, R.id.lbl_report_ended)
            }
            if ((ViewBindings.findChildViewById<View>(endedView, R.id.lbl_text) as AppCompatTextView?) == null) {
                return missingView(endedView, R.id.lbl_text)
            }
            val endedBinding = ButtonLayoutBinding(endedView as ConstraintLayout, btnEndedReportView)

            missingId = R.id.layoutReportInitialSize
            val initialSizeView = ViewBindings.findChildViewById<View>(rootView, R.id.layoutReportInitialSize) ?: return@bind
            val btnEnterInitialSizes = (ViewBindings.findChildViewById<View>(initialSizeView, R.id.btnEnterInitialSizes) as MaterialButton?)
                ?: return missingView(initialSizeView, R.id.btnEnterInitialSizes)
            if ((ViewBindings.findChildViewById<View>(initialSizeView, R.id.img_initial_size) as AppCompatImageView?) == null) {
                return missingView(initialSizeView, R.id.img_initial_size)
            }
            if ((ViewBindings.findChildViewById<View>(initialSizeView, R.id.lbl_initial_size) as AppCompatTextView?) == null) {
                return missingView(initialSizeView, R.id.lbl_initial_size)
            }
            if ((ViewBindings.findChildViewById<View>(initialSizeView, R.id.lbl_initial_size_desc) as AppCompatTextView?) == null) {
                return missingView(initialSizeView, R.id.lbl_initial_size_desc)
            }
            val initialSizeBinding = InitialSizeLayoutBinding(14, initialSizeView as ConstraintLayout, btnEnterInitialSizes)

            missingId = R.id.layoutReportNotStarted
            val notStartedView = ViewBindings.findChildViewById<View>(rootView, R.id.layoutReportNotStarted) ?: return@bind
            if ((ViewBindings.findChildViewById<View>(notStartedView, R.id.img_initial_size) as AppCompatImageView?) == null) {
                return missingView(notStartedView, R.id.img_initial_size)
            }
            if ((ViewBindings.findChildViewById<View>(notStartedView, R.id.lbl_initial_size) as AppCompatTextView?) == null) {
                return missingView(notStartedView, R.id.lbl_initial_size)
            }
            if ((ViewBindings.findChildViewById<View>(notStartedView, R.id.lbl_initial_size_desc) as AppCompatTextView?) == null) {
                return missingView(notStartedView, R.id.lbl_initial_size_desc)
            }
            val notStartedBinding = PlainLayoutBinding(notStartedView as ConstraintLayout)

            missingId = R.id.layout_report_sent_container
            val sentView = ViewBindings.findChildViewById<View>(rootView, R.id.layout_report_sent_container) ?: return@bind
            val btnEditReport = (ViewBindings.findChildViewById<View>(sentView, R.id.btnEditReport) as MaterialButton?)
                ?: return missingView(sentView, R.id.btnEditReport)
            if ((ViewBindings.findChildViewById<View>(sentView, R.id.img_initial_size) as AppCompatImageView?) == null) {
                return missingView(sentView, R.id.img_initial_size)
            }
            if ((ViewBindings.findChildViewById<View>(sentView, R.id.lbl_report_posted) as AppCompatTextView?) == null) {
                return missingView(sentView, R.id.lbl_report_posted)
            }
            if ((ViewBindings.findChildViewById<View>(sentView, R.id.lbl_text) as AppCompatTextView?) == null) {
                return missingView(sentView, R.id.lbl_text)
            }
            val sentBinding = ReportSentLayoutBinding(15, sentView as ConstraintLayout, btnEditReport)

            missingId = R.id.layout_report_user_churn_container
            val userChurnView = ViewBindings.findChildViewById<View>(rootView, R.id.layout_report_user_churn_container) ?: return@bind
            if ((ViewBindings.findChildViewById<View>(userChurnView, R.id.img_initial_size) as AppCompatImageView?) == null) {
                return missingView(userChurnView, R.id.img_initial_size)
            }
            if ((ViewBindings.findChildViewById<View>(userChurnView, R.id.lbl_churn) as AppCompatTextView?) == null) {
                return missingView(userChurnView, R.id.lbl_churn)
            }
            if ((ViewBindings.findChildViewById<View>(userChurnView, R.id.lbl_churn_title) as AppCompatTextView?) == null) {
                return missingView(userChurnView, R.id.lbl_churn_title)
            }
            val userChurnBinding = PlainLayoutBinding(userChurnView as ConstraintLayout)

            missingId = R.id.layoutReportUserStatusIsChurnBefore
            val churnBeforeView = ViewBindings.findChildViewById<View>(rootView, R.id.layoutReportUserStatusIsChurnBefore) ?: return@bind
            val btnUserStatusChurn = (ViewBindings.findChildViewById<View>(churnBeforeView, R.id.btnUserStatusChurn) as MaterialButton?)
                ?: return missingView(churnBeforeView, R.id.btnUserStatusChurn)
            if ((ViewBindings.findChildViewById<View>(churnBeforeView, R.id.img_user_status_churn) as AppCompatImageView?) == null) {
                return missingView(churnBeforeView, R.id.img_user_status_churn)
            }
            if ((ViewBindings.findChildViewById<View>(churnBeforeView, R.id.lbl_initial_size) as AppCompatTextView?) == null) {
                return missingView(churnBeforeView, R.id.lbl_initial_size)
            }
            if ((ViewBindings.findChildViewById<View>(churnBeforeView, R.id.lbl_initial_size_desc) as AppCompatTextView?) == null) {
                return missingView(churnBeforeView, R.id.lbl_initial_size_desc)
            }
            val churnBeforeBinding = ChurnLayoutBinding(churnBeforeView as ConstraintLayout, btnUserStatusChurn, false)

            missingId = R.id.layout_report_wait_for_response_container
            val waitView = ViewBindings.findChildViewById<View>(rootView, R.id.layout_report_wait_for_response_container) ?: return@bind
            val btnWaitReportView = (ViewBindings.findChildViewById<View>(waitView, R.id.btnReportView) as MaterialButton?)
                ?: return missingView(waitView, R.id.btnReportView)
            if ((ViewBindings.findChildViewById<View>(waitView, R.id.img_initial_size) as AppCompatImageView?) == null) {
                return missingView(waitView, R.id.img_initial_size)
            }
            if ((ViewBindings.findChildViewById<View>(waitView, R.id.lbl_desc) as AppCompatTextView?) == null) {
                return missingView(waitView, R.id.lbl_desc)
            }
            if ((ViewBindings.findChildViewById<View>(waitView, R.id.lbl_title) as AppCompatTextView?) == null) {
                return missingView(waitView, R.id.lbl_title)
            }
            val waitBinding = WaitForResponseLayoutBinding(17, waitView as ConstraintLayout, btnWaitReportView)

            missingId = R.id.layout_start_reporting_container
            val startView = ViewBindings.findChildViewById<View>(rootView, R.id.layout_start_reporting_container) ?: return@bind
            val btnSendReport = (ViewBindings.findChildViewById<View>(startView, R.id.btnSendReport) as MaterialButton?)
                ?: return missingView(startView, R.id.btnSendReport)
            if ((ViewBindings.findChildViewById<View>(startView, R.id.img_initial_size) as AppCompatImageView?) == null) {
                return missingView(startView, R.id.img_initial_size)
            }
            // This label is kept in the binding, so updateReportViewState can write the report
            // template into it.
            val lblStartDesc = (ViewBindings.findChildViewById<View>(startView, R.id.lbl_desc) as AppCompatTextView?)
                ?: return missingView(startView, R.id.lbl_desc)
            if ((ViewBindings.findChildViewById<View>(startView, R.id.lbl_title) as AppCompatTextView?) == null) {
                return missingView(startView, R.id.lbl_title)
            }
            val startBinding = StartReportingLayoutBinding(startView as ConstraintLayout, btnSendReport, lblStartDesc, 23)

            missingId = R.id.layoutUserIsNew
            val userIsNewView = ViewBindings.findChildViewById<View>(rootView, R.id.layoutUserIsNew) ?: return@bind
            val btnUserIsNew = (ViewBindings.findChildViewById<View>(userIsNewView, R.id.btnUserIsNew) as MaterialButton?)
                ?: return missingView(userIsNewView, R.id.btnUserIsNew)
            if ((ViewBindings.findChildViewById<View>(userIsNewView, R.id.img_user_status_churn) as AppCompatImageView?) == null) {
                return missingView(userIsNewView, R.id.img_user_status_churn)
            }
            if ((ViewBindings.findChildViewById<View>(userIsNewView, R.id.lbl_initial_size) as AppCompatTextView?) == null) {
                return missingView(userIsNewView, R.id.lbl_initial_size)
            }
            if ((ViewBindings.findChildViewById<View>(userIsNewView, R.id.lbl_initial_size_desc) as AppCompatTextView?) == null) {
                return missingView(userIsNewView, R.id.lbl_initial_size_desc)
            }
            val userIsNewBinding = ButtonLayoutBinding(userIsNewView as ConstraintLayout, btnUserIsNew)

            missingId = R.id.lblChartError
            val lblChartError = (ViewBindings.findChildViewById<View>(rootView, R.id.lblChartError) as MaterialTextView?)
                ?: return@bind
            missingId = R.id.linChart
            if ((ViewBindings.findChildViewById<View>(rootView, R.id.linChart) as MaterialCardView?) == null) return@bind
            missingId = R.id.nested_scrollview_content
            val nestedScrollView = (ViewBindings.findChildViewById<View>(rootView, R.id.nested_scrollview_content) as NestedScrollView?)
                ?: return@bind
            missingId = R.id.scrollviewChart
            val scrollviewChart = (ViewBindings.findChildViewById<View>(rootView, R.id.scrollviewChart) as HorizontalScrollView?)
                ?: return@bind
            missingId = R.id.toggle_group_row1
            if ((ViewBindings.findChildViewById<View>(rootView, R.id.toggle_group_row1) as LinearLayoutCompat?) == null) return@bind
            missingId = R.id.toggle_group_row2
            if ((ViewBindings.findChildViewById<View>(rootView, R.id.toggle_group_row2) as LinearLayoutCompat?) == null) return@bind

            // The root must be a ConstraintLayout. ReportBinding takes the found views in its
            // constructor's order, and binding is set before the layout is returned so
            // onViewCreated can use it.
            val layout = rootView as ConstraintLayout
            binding = ReportBinding(
                layout,
                btnTryAgain, btnTrophies, btnAbSize, btnArmSize,
                btnBmiSize, btnButtSize, btnChestSize, btnLegSize,
                btnWaistSize, btnWeight, chartBody, imgComments, imgProfile,
                layoutChartError, errorBinding, emptyBinding, endedBinding, initialSizeBinding,
                notStartedBinding, sentBinding, userChurnBinding, churnBeforeBinding,
                waitBinding, startBinding, userIsNewBinding, lblChartError, nestedScrollView, scrollviewChart
            )
            return layout
        }
        // Reached only when a top-level lookup left the bind block; missingId then holds the id
        // that was not found.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * Wires the screen once the view exists. attachView runs first, so the view-model has this
     * fragment before anything else happens. Next, the overlay height, cleared filters and hidden
     * overlay set the chart's starting state. Click listeners and observers follow, and loadUser
     * runs last, after all four observers are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logs the report_open event, with value set to called, each time the view is created.
        Firebase.analytics.logEvent("report_open", Bundle().apply { putString("value", "called") })

        viewModel.attachView(this)
        // The comments icon is shown only when the repository reports a live tab.
        if (viewModel.repository.isLiveTabExist()) {
            binding!!.imgComments.visibility = View.VISIBLE
        } else {
            binding!!.imgComments.visibility = View.GONE
        }
        binding!!.layoutChartError.layoutParams.height = getChartHeightPixels()
        binding!!.layoutChartError.requestLayout()
        deselectAllChartButtons()
        setChartErrorText("")
        // Each ReportClickListener is built with this fragment and a number, and the number is the
        // only thing that tells these listeners apart here.
        binding!!.imgComments.setOnClickListener(ReportClickListener(this, 15))
        binding!!.imgProfile.setOnClickListener(ReportClickListener(this, 5))
        (binding!!.layoutStartReportingContainer.button as MaterialButton).setOnClickListener(ReportClickListener(this, 7))
        (binding!!.layoutReportSentContainer.button as MaterialButton).setOnClickListener(ReportClickListener(this, 8))
        binding!!.btnBodyMeasurementTryAgain.setOnClickListener(ReportClickListener(this, 9))
        (binding!!.layoutReportInitialSize.button as MaterialButton).setOnClickListener(ReportClickListener(this, 10))
        (binding!!.layoutReportWaitForResponseContainer.button as MaterialButton).setOnClickListener(ReportClickListener(this, 11))
        binding!!.layoutReportEndedContainer.button.setOnClickListener(ReportClickListener(this, 12))
        binding!!.btnBodygramTrophies.setOnClickListener(ReportClickListener(this, 13))
        (binding!!.layoutError.btnRetry as MaterialButton).setOnClickListener(ReportClickListener(this, 14))
        binding!!.btnChartFilterArmSize.setOnClickListener(ReportClickListener(this, 16))
        binding!!.btnChartFilterChestSize.setOnClickListener(ReportClickListener(this, 17))
        binding!!.btnChartFilterWaistSize.setOnClickListener(ReportClickListener(this, 18))
        binding!!.btnChartFilterAbSize.setOnClickListener(ReportClickListener(this, 19))
        binding!!.btnChartFilterButtSize.setOnClickListener(ReportClickListener(this, 20))
        binding!!.btnChartFilterLegSize.setOnClickListener(ReportClickListener(this, 0))
        binding!!.btnChartFilterWeight.setOnClickListener(ReportClickListener(this, 1))
        binding!!.btnChartFilterBmiSize.setOnClickListener(ReportClickListener(this, 2))
        (binding!!.layoutReportInitialSize.button as MaterialButton).setOnClickListener(ReportClickListener(this, 3))
        (binding!!.layoutReportUserStatusIsChurnBefore.button as MaterialButton).setOnClickListener(ReportClickListener(this, 4))
        // layoutReportInitialSize.button is given a listener twice above, first with 10 and then
        // with 3. A View keeps a single click listener, so the one built with 3 is in effect.
        binding!!.layoutUserIsNew.button.setOnClickListener(ReportClickListener(this, 6))


        // Observers are bound to viewLifecycleOwner, so they stop with each view and are added
        // fresh for the next one instead of piling up on the fragment.
        viewModel.userState.observe(
            viewLifecycleOwner,
            ReportFragmentCallback(this, 0)::invoke
        )

        viewModel.uploadResult.observe(
            viewLifecycleOwner,
            ReportFragmentCallback(this, 1)::invoke
        )

        viewModel.measurementsState.observe(
            viewLifecycleOwner,
            ReportFragmentCallback(this, 2)::invoke
        )

        viewModel.uploadProgress.observe(
            viewLifecycleOwner,
            ReportFragmentCallback(this, 3)::invoke
        )

        viewModel.loadUser()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application must be a BodygramApplication whose component is the generated singleton
        // component, or these casts throw. The field is filled here before onResume and onPause
        // use it.
        mMercureMessagesReporterManager =
            ((requireActivity().application as BodygramApplication).generatedComponent()
                as DaggerBodygramApplication_HiltComponents_SingletonC).mercureSubscriptionManager()
    }

    /** The month's report to fill in and send, from the state panels (ReportClickListener 7 and 8). */
    fun openInsertReport() {
        // Passes sprintReport, which may be null, under CURRENT_SPRINT_REPORT to the insert-report
        // destination.
        NavHostFragment.findNavController(this).navigate(R.id.insertReportFragment,
            Bundle().apply { putParcelable("CURRENT_SPRINT_REPORT", sprintReport) })
    }

    /** The profile screen, from the toolbar's profile icon (ReportClickListener case 5). */
    fun openProfile() {
        NavHostFragment.findNavController(this).navigate(R.id.profileFragment)
    }

    /**
     * DispatchWrapper's report case: a message on the user's topic is a new comment, so the
     * comments icon shows the unread state. The stream calls back on its own thread.
     */
    class ReportMercureListener(val fragment: ReportFragment) : MercureMessagesListener {
        /**
         * Posts to the fragment's view so the icon change runs on the UI thread. If the view is
         * gone nothing is posted, and the catch covers binding being cleared before the post runs.
         * The message text is never read.
         */
        override fun onMessageReceive(msg: String) {
            fragment.view?.post {
                try {
                    fragment.binding!!.imgComments.setImageResource(R.drawable.ic_comments_unread)
                } catch (_: Exception) {
                }
            }
        }
    }

    // ---- ErrorAwareView / ReportView: the report screen has no loading view of its own; the
    // states and the error layout say what is going on.
    override fun showLoading(loading: Boolean) {
    }

    override fun hideLoading() {
        hideProgress()
    }

    /**
     * message is a string resource id, shown as a short toast.
     */
    override fun showMessage(message: Int) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Resolves the resource to text and shows it in the error layout through onError.
     */
    override fun showErrorMessage(message: Int) {
        onError(getString(message))
    }

    fun hideProgress() {
    }

    /** Whether the report tab is the one on screen; the comments icon only matters while it is. */
    var isTabVisible = false

    fun setFragmentVisible(visible: Boolean) {
        isTabVisible = visible
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Closes the live-message connection and drops binding. After this, posted work and listener
     * calls that reach binding!! throw, and the methods with a catch swallow that.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mMercureMessagesReporterManager.disconnect()
        binding = null
    }


    /**
     * Marks the tab visible and subscribes to the user's topic. For example, a userId of 42 gives
     * /users/42, and a null userId skips the subscription. A new ReportMercureListener is made on
     * every resume, because onPause disconnects each time.
     */
    override fun onResume() {
        super.onResume()
        setFragmentVisible(true)
        val topicUserId = viewModel.userId?.let { "/users/${it.toInt()}" }
        topicUserId?.let {
            mMercureMessagesReporterManager.subscribeTopic(topicUserId, ReportMercureListener(this))
        }
    }

    /**
     * Disconnects on every pause, so comment messages update the icon only while the fragment is
     * resumed.
     */
    override fun onPause() {
        super.onPause()
        mMercureMessagesReporterManager.disconnect()
        setFragmentVisible(false)
    }
}
