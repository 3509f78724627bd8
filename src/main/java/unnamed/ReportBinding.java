/*
 * Holds every view of fragment_report that the report screen reads. The views come in already
 * found, and the constructor only assigns them, so unlike PathBinding or ReceiptLayoutBinding it
 * does no lookup and cannot report a missing view. Each included layout is held as a binding of
 * its own rather than a raw view, and the binding type shows what that layout holds.
 */
package unnamed;

import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import live.bodygram.android.view.base.controls.ChartButton;

/**
 * View binding of fragment_report (built by ReportFragment.onCreateView): the chart with its
 * filter buttons, the toolbar icons, and one binding for each included report state layout.
 */
public final class ReportBinding {
    public final ConstraintLayout root;
    public final MaterialButton btnBodyMeasurementTryAgain;
    public final MaterialButton btnBodygramTrophies;
    /**
     * Eight ChartButton filters, one for each measure in their names. ReportClickListener sends
     * eight of its kinds to populateChartForButton, with the clicked view as the button.
     */
    public final ChartButton btnChartFilterAbSize;
    public final ChartButton btnChartFilterArmSize;
    public final ChartButton btnChartFilterBmiSize;
    public final ChartButton btnChartFilterButtSize;
    public final ChartButton btnChartFilterChestSize;
    public final ChartButton btnChartFilterLegSize;
    public final ChartButton btnChartFilterWaistSize;
    public final ChartButton btnChartFilterWeight;
    public final LineChart chartBody;
    /**
     * imgComments is the comments icon whose click ReportClickListener answers by opening
     * DirectActivity.
     */
    public final AppCompatImageView imgComments;
    public final AppCompatImageView imgProfile;
    /**
     * This container and lblChartError form the chart's own error area, separate from the included
     * layoutError.
     */
    public final ConstraintLayout layoutChartError;
    public final ErrorLayoutBinding layoutError;
    /**
     * PlainLayoutBinding keeps only a root, so the three state layouts of this type can only be
     * shown or hidden through their root.
     */
    public final PlainLayoutBinding layoutReportEmptyContainer;
    /**
     * Shares ButtonLayoutBinding with layoutUserIsNew, so code written against that type serves
     * both layouts.
     */
    public final ButtonLayoutBinding layoutReportEndedContainer;
    public final InitialSizeLayoutBinding layoutReportInitialSize;
    public final PlainLayoutBinding layoutReportNotStarted;
    public final ReportSentLayoutBinding layoutReportSentContainer;
    public final PlainLayoutBinding layoutReportUserChurnContainer;
    public final ChurnLayoutBinding layoutReportUserStatusIsChurnBefore;
    public final WaitForResponseLayoutBinding layoutReportWaitForResponseContainer;
    public final StartReportingLayoutBinding layoutStartReportingContainer;
    public final ButtonLayoutBinding layoutUserIsNew;
    public final MaterialTextView lblChartError;
    public final NestedScrollView nestedScrollviewContent;
    public final HorizontalScrollView scrollviewChart;

    /**
     * Parameters follow the field order exactly, and many share a type: eight ChartButtons, three
     * PlainLayoutBindings, two ButtonLayoutBindings and two MaterialButtons. Passing two arguments
     * of the same type in swapped order therefore still compiles and binds the wrong view.
     */
    public ReportBinding(ConstraintLayout root, MaterialButton btnBodyMeasurementTryAgain, MaterialButton btnBodygramTrophies,
            ChartButton btnChartFilterAbSize, ChartButton btnChartFilterArmSize, ChartButton btnChartFilterBmiSize,
            ChartButton btnChartFilterButtSize, ChartButton btnChartFilterChestSize, ChartButton btnChartFilterLegSize,
            ChartButton btnChartFilterWaistSize, ChartButton btnChartFilterWeight, LineChart chartBody,
            AppCompatImageView imgComments, AppCompatImageView imgProfile, ConstraintLayout layoutChartError,
            ErrorLayoutBinding layoutError, PlainLayoutBinding layoutReportEmptyContainer,
            ButtonLayoutBinding layoutReportEndedContainer, InitialSizeLayoutBinding layoutReportInitialSize,
            PlainLayoutBinding layoutReportNotStarted, ReportSentLayoutBinding layoutReportSentContainer,
            PlainLayoutBinding layoutReportUserChurnContainer, ChurnLayoutBinding layoutReportUserStatusIsChurnBefore,
            WaitForResponseLayoutBinding layoutReportWaitForResponseContainer,
            StartReportingLayoutBinding layoutStartReportingContainer, ButtonLayoutBinding layoutUserIsNew,
            MaterialTextView lblChartError, NestedScrollView nestedScrollviewContent, HorizontalScrollView scrollviewChart) {
        this.root = root;
        this.btnBodyMeasurementTryAgain = btnBodyMeasurementTryAgain;
        this.btnBodygramTrophies = btnBodygramTrophies;
        this.btnChartFilterAbSize = btnChartFilterAbSize;
        this.btnChartFilterArmSize = btnChartFilterArmSize;
        this.btnChartFilterBmiSize = btnChartFilterBmiSize;
        this.btnChartFilterButtSize = btnChartFilterButtSize;
        this.btnChartFilterChestSize = btnChartFilterChestSize;
        this.btnChartFilterLegSize = btnChartFilterLegSize;
        this.btnChartFilterWaistSize = btnChartFilterWaistSize;
        this.btnChartFilterWeight = btnChartFilterWeight;
        this.chartBody = chartBody;
        this.imgComments = imgComments;
        this.imgProfile = imgProfile;
        this.layoutChartError = layoutChartError;
        this.layoutError = layoutError;
        this.layoutReportEmptyContainer = layoutReportEmptyContainer;
        this.layoutReportEndedContainer = layoutReportEndedContainer;
        this.layoutReportInitialSize = layoutReportInitialSize;
        this.layoutReportNotStarted = layoutReportNotStarted;
        this.layoutReportSentContainer = layoutReportSentContainer;
        this.layoutReportUserChurnContainer = layoutReportUserChurnContainer;
        this.layoutReportUserStatusIsChurnBefore = layoutReportUserStatusIsChurnBefore;
        this.layoutReportWaitForResponseContainer = layoutReportWaitForResponseContainer;
        this.layoutStartReportingContainer = layoutStartReportingContainer;
        this.layoutUserIsNew = layoutUserIsNew;
        this.lblChartError = lblChartError;
        this.nestedScrollviewContent = nestedScrollviewContent;
        this.scrollviewChart = scrollviewChart;
    }
}
