/*
 * Adapts a ReportFragment to a Kotlin one-argument callback, and kind chooses which of four
 * handlers runs on the delivered value. Kind 0 stores a measurement on the fragment's sprint
 * report and closes the insert dialog when it is visible. Kind 2 stores the sprint report itself.
 * Kind 1 picks a report view state from a measurement list and that report, then rebuilds the body
 * line chart. Any other kind copies User fields into the fragment and asks its view model to load
 * the current sprint report. Handlers share state only through fragment fields, so kind 1's choice
 * depends on the sprintReport that kind 2 last stored.
 */
package unnamed;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Iterator;


import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ApiGetMeasurementsModel;
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel;
import live.bodygram.android.dao.entity.User;
import live.bodygram.android.dao.entity.enums.ReportType;
import live.bodygram.android.dao.entity.enums.UserStatus;
import live.bodygram.android.view.home.report.ReportFragment;

public final class ReportFragmentCallback implements Function1<Object, Unit> {
    /**
     * Fixed at construction; 0, 1 and 2 select their own cases, and every other value falls to the
     * User handler.
     */
    public final int kind;
    public final ReportFragment fragment;

    public ReportFragmentCallback(ReportFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Every path returns Unit.INSTANCE; results reach the fragment only through its fields and
     * methods.
     */
    @Override
    public final Unit invoke(Object value) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ReportFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    // A non-null value of another type throws ClassCastException; a null value
                    // skips the store but still reaches the dialog check.
                    ApiGetMeasurementsModel.Measurement measurement = (ApiGetMeasurementsModel.Measurement) value;
                    if (measurement != null) {
                        // The measurement is attached only when a sprint report is already stored;
                        // otherwise it is dropped.
                        ApiGetSprintsReportsModel.SprintReport sprintReport = fragment.sprintReport;
                        if (sprintReport != null) {
                            sprintReport.setBodyMeasurement(measurement);
                        }
                    }
                    // The dialog is dismissed only when the field is set and the dialog is
                    // visible; the field is read again below, and a null there raises Kotlin's
                    // uninitialized-property exception.
                    BodyMeasurementDialogFragment insertBodyDataDialog = fragment.insertBodyDataDialog;
                    if (insertBodyDataDialog != null && insertBodyDataDialog.isVisible()) {
                        BodyMeasurementDialogFragment dialog = fragment.insertBodyDataDialog;
                        if (dialog == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sendBodyMeasurementDialog");
                            throw null;
                        }
                        dialog.dismiss();
                    }
                    return unit;
                }
            case 1:
                {
                    // A null list makes this case do nothing; a non-null list always triggers
                    // showLoading first, even when a branch below returns early.
                    ArrayList list = (ArrayList) value;
                    if (list != null) {
                        fragment.showLoading();
                        // Captured now but refilled only after the view state is chosen, so an
                        // early return leaves the previous measurements in place.
                        ArrayList measurements = fragment.measurements;
                        // Empty list while the report is START_REPORTING: show the send-report
                        // message and that state, and return without touching the chart.
                        if (list.size() == 0) {
                            ApiGetSprintsReportsModel.SprintReport sprintReport = fragment.sprintReport;
                            ReportType reportType = sprintReport != null ? sprintReport.getReportType() : null;
                            ReportType startType = ReportType.START_REPORTING;
                            if (reportType == startType) {
                                String message = fragment.getString(R.string.chart_data_not_available_send_report);
                                // getClass here, and on each binding read below, only forces a
                                // NullPointerException when the value is null.
                                message.getClass();
                                fragment.setChartErrorText(message);
                                fragment.updateReportViewState(startType);
                                return unit;
                            }
                        }
                        // Empty list while NOT_STARTED: show INITIAL_SIZE with the init-body
                        // message and return; an empty list with any other report type continues
                        // and ends with an empty chart.
                        if (list.size() == 0) {
                            ApiGetSprintsReportsModel.SprintReport sprintReport = fragment.sprintReport;
                            if ((sprintReport != null ? sprintReport.getReportType() : null) == ReportType.NOT_STARTED) {
                                fragment.updateReportViewState(ReportType.INITIAL_SIZE);
                                String message = fragment.getString(R.string.chart_data_not_available_init_body);
                                message.getClass();
                                fragment.setChartErrorText(message);
                                return unit;
                            }
                        }
                        // Every break done jumps past the remaining state logic to the chart
                        // rebuild; the labeled block only chooses the view state.
                        done: {
                            // Exactly one measurement while NOT_STARTED. Example: list [m] with
                            // m.isInitial() TRUE gives item m, so the view shows INITIAL_SIZE, the
                            // button reads edit_initial_sizes and m becomes the report's body
                            // measurement; with isInitial FALSE or null the loop ends with item
                            // null and control falls to the general logic below.
                            if (list.size() == 1) {
                                ApiGetSprintsReportsModel.SprintReport sprintReport = fragment.sprintReport;
                                if ((sprintReport != null ? sprintReport.getReportType() : null) == ReportType.NOT_STARTED) {
                                    Iterator iterator = list.iterator();
                                    while (true) {
                                        Object item;
                                        if (iterator.hasNext()) {
                                            item = iterator.next();
                                            // Comparing with Boolean.TRUE treats a null isInitial
                                            // as false; a null element in the list would throw
                                            // here.
                                            if (!Intrinsics.areEqual(((ApiGetMeasurementsModel.Measurement) item).isInitial(),
                                                    Boolean.TRUE)) {
                                                continue;
                                            }
                                        } else {
                                            item = null;
                                        }
                                        // True only when the loop found an initial item, because
                                        // that item came from the list itself.
                                        if (CollectionsKt.contains(list, item)) {
                                            fragment.updateReportViewState(ReportType.INITIAL_SIZE);
                                            ReportBinding binding = fragment.binding;
                                            binding.getClass();
                                            ((MaterialButton) binding.layoutReportInitialSize.button).setText(fragment.getString(R.string.edit_initial_sizes));
                                            ApiGetSprintsReportsModel.SprintReport sprintReport1 = fragment.sprintReport;
                                            if (sprintReport1 != null) {
                                                // With a one-element list, get(0) is the initial
                                                // item found above.
                                                sprintReport1.setBodyMeasurement((ApiGetMeasurementsModel.Measurement) list.get(0));
                                            }
                                            break done;
                                        }
                                        break;
                                    }
                                }
                            }
                            ApiGetSprintsReportsModel.SprintReport sprintReport = fragment.sprintReport;
                            ApiGetSprintsReportsModel.SprintReport sprintReport1;
                            // && binds before ||, so the test holds for a stored, unfinished
                            // report or for an empty list; a non-empty list with a finished
                            // report, or with no report at all, goes to the else branch.
                            if (sprintReport != null && !sprintReport.isReportDone() || list.size() == 0) {
                                ApiGetSprintsReportsModel.SprintReport sprintReport2 = fragment.sprintReport;
                                // Except for WAIT_FOR_RESPONSE and RECEIVED_REPORT_RESPONSE, the
                                // report's own type is shown as is.
                                if ((sprintReport2 != null ? sprintReport2.getReportType() : null) != ReportType.WAIT_FOR_RESPONSE) {
                                    ApiGetSprintsReportsModel.SprintReport sprintReport3 = fragment.sprintReport;
                                    if ((sprintReport3 != null ? sprintReport3.getReportType() : null) != ReportType.RECEIVED_REPORT_RESPONSE) {
                                        sprintReport1 = fragment.sprintReport;
                                        fragment.updateReportViewState(sprintReport1 != null ? sprintReport1.getReportType() : null);
                                        break done;
                                    }
                                }
                                // For those two types, a non-empty list without any initial
                                // measurement also shows the report's type; an empty list skips
                                // this search.
                                if (list.size() != 0) {
                                    Iterator iterator = list.iterator();
                                    Object item;
                                    do {
                                        if (!iterator.hasNext()) {
                                            item = null;
                                            break;
                                        }
                                        item = iterator.next();
                                    } while (!Intrinsics.areEqual(((ApiGetMeasurementsModel.Measurement) item).isInitial(),
                                            Boolean.TRUE));
                                    if (!CollectionsKt.contains(list, item)) {
                                        sprintReport1 = fragment.sprintReport;
                                        fragment.updateReportViewState(sprintReport1 != null ? sprintReport1.getReportType() : null);
                                        break done;
                                    }
                                }
                                // Remaining cases: a finished report shows its type, a churned
                                // user shows CHURN, and everything else shows EMPTY. Example:
                                // WAIT_FOR_RESPONSE, not done, not churn, with a list holding an
                                // initial measurement, ends at EMPTY.
                                ApiGetSprintsReportsModel.SprintReport sprintReport3 = fragment.sprintReport;
                                if (sprintReport3 != null && sprintReport3.isReportDone()) {
                                    ApiGetSprintsReportsModel.SprintReport sprintReport4 = fragment.sprintReport;
                                    fragment.updateReportViewState(sprintReport4 != null ? sprintReport4.getReportType() : null);
                                } else {
                                    ApiGetSprintsReportsModel.SprintReport sprintReport4 = fragment.sprintReport;
                                    if (sprintReport4 != null && sprintReport4.isUserChurn()) {
                                        fragment.updateReportViewState(ReportType.CHURN);
                                    } else {
                                        fragment.updateReportViewState(ReportType.EMPTY);
                                    }
                                }
                            } else {
                                // A finished report with a non-empty list shows its type; with no
                                // report stored, updateReportViewState receives null.
                                sprintReport1 = fragment.sprintReport;
                                fragment.updateReportViewState(sprintReport1 != null ? sprintReport1.getReportType() : null);
                            }
                        }
                        // From here on the chart is rebuilt from scratch on every delivery of a
                        // non-null list that did not return early.
                        ReportBinding binding = fragment.binding;
                        binding.getClass();
                        binding.btnBodyMeasurementTryAgain.setVisibility(View.GONE);
                        // clear followed by addAll keeps the same list object the fragment holds
                        // while replacing its contents with this delivery.
                        measurements.clear();
                        measurements.addAll(list);
                        ReportBinding binding1 = fragment.binding;
                        binding1.getClass();
                        // Changing the layout params alone does not lay the view out again;
                        // requestLayout below applies the new height.
                        binding1.chartBody.getLayoutParams().height = fragment.getChartHeightPixels();
                        ReportBinding binding2 = fragment.binding;
                        binding2.getClass();
                        binding2.chartBody.requestLayout();
                        ReportBinding binding3 = fragment.binding;
                        binding3.getClass();
                        binding3.chartBody.getDescription().setEnabled(false);
                        ReportBinding binding4 = fragment.binding;
                        binding4.getClass();
                        // Touch, drag, scale, pinch and double-tap are all turned off, so the
                        // chart is display-only.
                        binding4.chartBody.setTouchEnabled(false);
                        ReportBinding binding5 = fragment.binding;
                        binding5.getClass();
                        binding5.chartBody.setDrawGridBackground(false);
                        ReportBinding binding6 = fragment.binding;
                        binding6.getClass();
                        binding6.chartBody.getAxisLeft().setDrawGridLines(false);
                        ReportBinding binding7 = fragment.binding;
                        binding7.getClass();
                        // Only vertical x-axis grid lines are drawn; both y axes are disabled
                        // further down.
                        binding7.chartBody.getXAxis().setDrawGridLines(true);
                        ReportBinding binding8 = fragment.binding;
                        binding8.getClass();
                        binding8.chartBody.getXAxis().setGridColor(fragment.requireContext().getColor(R.color.colorChartGrid));
                        ReportBinding binding9 = fragment.binding;
                        binding9.getClass();
                        // Extra room in x-axis value units: 30 after the last entry and 10 before
                        // the first.
                        binding9.chartBody.getXAxis().setSpaceMax(30.0F);
                        ReportBinding binding10 = fragment.binding;
                        binding10.getClass();
                        binding10.chartBody.getXAxis().setSpaceMin(10.0F);
                        ReportBinding binding11 = fragment.binding;
                        binding11.getClass();
                        binding11.chartBody.setDragEnabled(false);
                        ReportBinding binding12 = fragment.binding;
                        binding12.getClass();
                        binding12.chartBody.setScaleEnabled(false);
                        ReportBinding binding13 = fragment.binding;
                        binding13.getClass();
                        binding13.chartBody.setPinchZoom(false);
                        ReportBinding binding14 = fragment.binding;
                        binding14.getClass();
                        binding14.chartBody.setDoubleTapToZoomEnabled(false);
                        ReportBinding binding15 = fragment.binding;
                        binding15.getClass();
                        // MPAndroidChart draws value labels only while the entry count stays under
                        // this limit, so Integer.MAX_VALUE keeps labels on for any count.
                        binding15.chartBody.setMaxVisibleValueCount(Integer.MAX_VALUE);
                        ReportBinding binding16 = fragment.binding;
                        binding16.getClass();
                        // Lets value labels draw outside the content area instead of being
                        // clipped.
                        binding16.chartBody.setClipValuesToContent(false);
                        ReportBinding binding17 = fragment.binding;
                        binding17.getClass();
                        // Animates the x direction over 100 milliseconds on each rebuild.
                        binding17.chartBody.animateX(100);
                        ReportBinding binding18 = fragment.binding;
                        binding18.getClass();
                        binding18.chartBody.getLegend().setEnabled(false);
                        ReportBinding binding19 = fragment.binding;
                        binding19.getClass();
                        binding19.chartBody.setExtraBottomOffset(5.0F);
                        ReportBinding binding20 = fragment.binding;
                        binding20.getClass();
                        binding20.chartBody.getAxisRight().setEnabled(false);
                        ReportBinding binding21 = fragment.binding;
                        binding21.getClass();
                        binding21.chartBody.getAxisLeft().setEnabled(false);
                        (fragment.mBodyChartLineDataSet = new LineDataSet(new ArrayList<>(), "")).setValueFormatter(new MeasurementValueFormatter());
                        LineDataSet dataSet = fragment.mBodyChartLineDataSet;
                        // Each re-read of the lateinit field is checked by Kotlin and would throw,
                        // naming the property, if it were still null.
                        if (dataSet == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBodyChartLineDataSet");
                            throw null;
                        }
                        dataSet.setDrawIcons(false);
                        LineDataSet dataSet1 = fragment.mBodyChartLineDataSet;
                        if (dataSet1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBodyChartLineDataSet");
                            throw null;
                        }
                        dataSet1.setForm(Legend.LegendForm.CIRCLE);
                        LineDataSet dataSet2 = fragment.mBodyChartLineDataSet;
                        if (dataSet2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBodyChartLineDataSet");
                            throw null;
                        }
                        dataSet2.setDrawCircleHole(true);
                        LineDataSet dataSet3 = fragment.mBodyChartLineDataSet;
                        if (dataSet3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBodyChartLineDataSet");
                            throw null;
                        }
                        // A hole radius of 5 inside a circle radius of 6 leaves a 1-unit ring in
                        // colorChartCircleColor around a white center.
                        dataSet3.setCircleHoleRadius(5.0F);
                        LineDataSet dataSet4 = fragment.mBodyChartLineDataSet;
                        if (dataSet4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBodyChartLineDataSet");
                            throw null;
                        }
                        dataSet4.setCircleHoleColor(fragment.requireContext().getColor(R.color.white));
                        LineDataSet dataSet5 = fragment.mBodyChartLineDataSet;
                        if (dataSet5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBodyChartLineDataSet");
                            throw null;
                        }
                        dataSet5.setCircleRadius(6.0F);
                        LineDataSet dataSet6 = fragment.mBodyChartLineDataSet;
                        if (dataSet6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBodyChartLineDataSet");
                            throw null;
                        }
                        dataSet6.setCircleColor(fragment.requireContext().getColor(R.color.colorChartCircleColor));
                        LineDataSet dataSet7 = fragment.mBodyChartLineDataSet;
                        if (dataSet7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBodyChartLineDataSet");
                            throw null;
                        }
                        dataSet7.setDrawValues(true);
                        LineDataSet dataSet8 = fragment.mBodyChartLineDataSet;
                        if (dataSet8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBodyChartLineDataSet");
                            throw null;
                        }
                        dataSet8.setValueFormatter(new MeasurementValueFormatter());
                        LineDataSet dataSet9 = fragment.mBodyChartLineDataSet;
                        if (dataSet9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBodyChartLineDataSet");
                            throw null;
                        }
                        dataSet9.setLineWidth(1.0F);
                        LineDataSet dataSet10 = fragment.mBodyChartLineDataSet;
                        if (dataSet10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBodyChartLineDataSet");
                            throw null;
                        }
                        dataSet10.setColor(fragment.requireContext().getColor(R.color.colorChartLineColor));
                        LineDataSet dataSet11 = fragment.mBodyChartLineDataSet;
                        if (dataSet11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBodyChartLineDataSet");
                            throw null;
                        }
                        dataSet11.setDrawHorizontalHighlightIndicator(false);
                        LineDataSet dataSet12 = fragment.mBodyChartLineDataSet;
                        if (dataSet12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBodyChartLineDataSet");
                            throw null;
                        }
                        dataSet12.setDrawVerticalHighlightIndicator(false);
                        LineDataSet dataSet13 = fragment.mBodyChartLineDataSet;
                        if (dataSet13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBodyChartLineDataSet");
                            throw null;
                        }
                        // HORIZONTAL_BEZIER draws the line as a smoothed curve between entries
                        // instead of straight segments.
                        dataSet13.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                        // A new LineData is made on each rebuild and holds only this one dataset;
                        // the text size, color and font set on it apply to its value labels.
                        LineData data = fragment.mBodyChartData = new LineData();
                        LineDataSet dataSet14 = fragment.mBodyChartLineDataSet;
                        if (dataSet14 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBodyChartLineDataSet");
                            throw null;
                        }
                        data.addDataSet(dataSet14);
                        LineData chartData = fragment.mBodyChartData;
                        if (chartData == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBodyChartData");
                            throw null;
                        }
                        chartData.setValueTextSize(11.0F);
                        LineData chartData1 = fragment.mBodyChartData;
                        if (chartData1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBodyChartData");
                            throw null;
                        }
                        chartData1.setValueTextColor(fragment.requireContext().getColor(R.color.colorChartBadgeColor));
                        LineData chartData2 = fragment.mBodyChartData;
                        if (chartData2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBodyChartData");
                            throw null;
                        }
                        chartData2.setValueTypeface(ResourcesCompat.getFont(fragment.requireContext(), R.font.sans_normal));
                        ReportBinding binding22 = fragment.binding;
                        binding22.getClass();
                        LineChart chart = binding22.chartBody;
                        LineData lineData = fragment.mBodyChartData;
                        if (lineData == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBodyChartData");
                            throw null;
                        }
                        // The chart now points at the fragment's new mBodyChartData; the previous
                        // data object is no longer attached.
                        chart.setData(lineData);
                        ReportBinding binding23 = fragment.binding;
                        binding23.getClass();
                        // Runs last, once the dataset and data exist on both the chart and the
                        // fragment, and passes the weight filter button and true.
                        fragment.populateChartForButton(binding23.btnChartFilterWeight, true);
                    }
                    return unit;
                }
            case 2:
                {
                    // A null report is ignored and leaves the previously stored report in place.
                    ApiGetSprintsReportsModel.SprintReport report = (ApiGetSprintsReportsModel.SprintReport) value;
                    if (report != null) {
                        // This stored report is what kinds 0 and 1 read later.
                        fragment.sprintReport = report;
                        fragment.showLoading();
                    }
                    return unit;
                }
            default:
                {
                    // Unlike the other kinds, a null value here throws NullPointerException
                    // through getClass.
                    User user = (User) value;
                    user.getClass();
                    String firstName = user.getFirstName();
                    // A null first name falls back to the fragment's placeholder.
                    fragment.userName = firstName == null ? fragment.placeholder : firstName;
                    // The user id is stored as text; for example, an id of 42 becomes "42".
                    fragment.initialValue = String.valueOf(user.getUserId());
                    user.getLevel();
                    // State NEW or RESURRECT sets isChurnBefore and clears isUserChurn. Otherwise
                    // isUserChurn is set for GHOST, or for CHURN when activeSubscription is
                    // exactly FALSE; a CHURN user with a null or true subscription gets both flags
                    // cleared.
                    if (!Intrinsics.areEqual(user.getState(), UserStatus.NEW.getKey())
                            && !Intrinsics.areEqual(user.getState(), UserStatus.RESURRECT.getKey())) {
                        if (Intrinsics.areEqual(user.getActiveSubscription(), Boolean.FALSE)
                                && Intrinsics.areEqual(user.getState(), UserStatus.CHURN.getKey())
                                || Intrinsics.areEqual(user.getState(), UserStatus.GHOST.getKey())) {
                            fragment.isUserChurn = true;
                            fragment.isChurnBefore = false;
                        } else {
                            fragment.isUserChurn = false;
                            fragment.isChurnBefore = false;
                        }
                    } else {
                        fragment.isChurnBefore = true;
                        fragment.isUserChurn = false;
                    }
                    // Called after the name, id and churn flags are written, whichever branch ran.
                    fragment.getViewModel().loadCurrentSprintReport();
                    return unit;
                }
        }
    }
}
