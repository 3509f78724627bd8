/*
 * Routes every click on the report screen through one class, with the kind fixed at construction
 * picking the branch; most branches hand off to ReportFragment or its view model. Activities start
 * from the fragment's context with no extras, except the report detail, which gets the report's id
 * and IS_CURRENT_SPRINT true. A kind outside the listed ones reaches the empty else and does
 * nothing.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.google.android.material.button.MaterialButton
import live.bodygram.android.view.direct.DirectActivity
import live.bodygram.android.view.home.report.ReportFragment
import live.bodygram.android.view.report_detail.ReportDetailActivity
import live.bodygram.android.view.subscription.SubscriptionActivity
import live.bodygram.android.view.trophies_and_transactions.TrophiesAndTransactionsListActivity

/**
 * The report screen's buttons; the kind given in ReportFragment.onViewCreated picks the action.
 */
class ReportClickListener(val fragment: ReportFragment, val kind: Int) : View.OnClickListener {
    /**
     * Each kind from 0 to 20 appears in exactly one branch, so the order of the branches does not
     * matter.
     */
    override fun onClick(view: View) {
        // The view model is read on every click rather than kept, so the listener always uses the
        // fragment's current one.
        val viewModel = fragment.viewModel
        // Kind 9 does nothing while userId is null, and kinds 11 and 12 do nothing while the
        // fragment has no sprintReport.
        when (kind) {
            // Chart filters: the chosen measurement is drawn, without scrolling to the end.
            16, 17, 18, 19, 20, 0, 1, 2 -> fragment.populateChartForButton(view as MaterialButton, false)
            // The initial sizes (and a new user's first sizes) are entered in the body measurement
            // dialog.
            3, 6, 10 -> fragment.showInsertBodyDataDialog(view)
            5 -> fragment.openProfile()
            // The chart's data could not be had: ask again.
            9 -> viewModel.userId?.let { viewModel.loadMeasurements(it) }
            // The error layout's retry starts over from the user.
            14 -> viewModel.loadUser()
            // The comments icon opens the direct chat with the coach: the user's own conversation.
            15 -> fragment.startActivity(Intent(fragment.requireContext(), DirectActivity::class.java))
            // Start reporting, and edit the sent report: the insert report screen, with the report.
            7, 8 -> fragment.openInsertReport()
            // The past sprints' reports ("trophies") and the transactions.
            13 -> fragment.startActivity(Intent(fragment.requireContext(), TrophiesAndTransactionsListActivity::class.java))
            // View the report: the current sprint's report opens on the coach's response.
            11, 12 -> fragment.sprintReport?.let { report ->
                fragment.startActivity(Intent(fragment.requireContext(), ReportDetailActivity::class.java)
                    .putExtra("SPRINT_REPORT_ID", report.id)
                    .putExtra("IS_CURRENT_SPRINT", true))
            }
            // Churned before: the subscription screen, which opens on its plans.
            4 -> fragment.startActivity(Intent(fragment.requireContext(), SubscriptionActivity::class.java))
            else -> {
            }
        }
    }
}
