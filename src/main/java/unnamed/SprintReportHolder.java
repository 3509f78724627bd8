/*
 * RecyclerView adapter over a public list of sprint reports. Each row shows the sprint's month
 * name and the nailed count, and a tap starts ReportDetailActivity with that report's id. The
 * items list and the listener fragment are both set from outside, and the listener must be set
 * before any row is tapped.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel;
import live.bodygram.android.view.report_detail.ReportDetailActivity;

/**
 * The trophies list: one row per past sprint report (its month and the days nailed), and a tap
 * opens that report's detail.
 */
public final class SprintReportHolder extends RecyclerView.Adapter<SprintReportHolder.RowHolder> {
    /**
     * Starts empty, so the list shows no rows until callers fill it.
     */
    public List<ApiGetSprintsReportsModel.SprintReport> items = new ArrayList<>();
    /** The list's fragment, which starts the detail screen. */
    public Fragment listener;

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sprint_report, parent, false);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ApiGetSprintsReportsModel.SprintReport report = items.get(position);
        // A report without a sprint, or a sprint without a month name, shows an empty month text.
        String monthName = report.getSprint() == null ? null : report.getSprint().getMonthName();
        holder.lblMonth.setText(monthName == null ? "" : monthName);
        // The count is shown as its decimal text.
        holder.lblNailed.setText(String.valueOf(report.getNailed()));
        // The click listener is set again on every bind, so a recycled row opens the report it
        // currently shows.
        holder.itemView.setOnClickListener(view -> openReport(report));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // ... was ReportClickHandler's default case.
    private void openReport(ApiGetSprintsReportsModel.SprintReport report) {
        // An unset listener throws UninitializedPropertyAccessException naming listener, the same
        // error as reading an unset Kotlin lateinit.
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listener");
            throw null;
        }
        Intent intent = new Intent(listener.requireContext(), ReportDetailActivity.class);
        // The detail screen receives the report id under the key SPRINT_REPORT_ID.
        intent.putExtra("SPRINT_REPORT_ID", report.getId());
        // Reports opened from this list are always marked as not the current sprint.
        intent.putExtra("IS_CURRENT_SPRINT", false);
        listener.startActivity(intent);
    }

    /** A row: the month's name and the number of days nailed. */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView lblMonth;
        final TextView lblNailed;

        RowHolder(View row) {
            super(row);
            // findViewById returns null if the row layout lacks these ids, and setText in
            // onBindViewHolder would then throw.
            lblMonth = row.findViewById(R.id.lblMonth);
            lblNailed = row.findViewById(R.id.lblNailed);
        }
    }
}
