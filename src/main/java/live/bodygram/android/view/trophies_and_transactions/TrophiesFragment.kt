/*
 * Shows the user's sprint reports in a list and acts as the TrophiesView of its fragment-scoped
 * TrophiesViewModel. onViewCreated binds the views, makes this fragment the adapter's listener,
 * attaches to the model and starts the load. Results come back through the TrophiesView callbacks
 * below, which switch between the spinner, the list and the error label.
 */
package live.bodygram.android.view.trophies_and_transactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import live.bodygram.android.R
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel
import unnamed.BaseFragment
import unnamed.SprintReportHolder
import unnamed.TrophiesView

/**
 * The trophies tab: the user's reports of sprints that are over, newest first; a row opens the
 * report's detail.
 */
class TrophiesFragment : BaseFragment(), TrophiesView {

    val viewModel: TrophiesViewModel by viewModels()
    val adapter = SprintReportHolder()
    /**
     * Set in onViewCreated, so no callback may arrive before that point.
     */
    private lateinit var progress: View
    private lateinit var lblError: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_trophies, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progress = view.findViewById(R.id.progress)!!
        lblError = view.findViewById(R.id.lblError)!!
        adapter.listener = this
        view.findViewById<RecyclerView>(R.id.rcvTrophies)!!.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@TrophiesFragment.adapter
        }
        // Attached before the load, so the load's callbacks have a view to reach.
        viewModel.attachView(this)
        viewModel.loadSprintReports()
    }

    override fun showLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        // Any change of loading also hides an earlier error.
        lblError.visibility = View.GONE
    }

    override fun onSprintsForReportsLoadSuccess(reports: ApiGetSprintsReportsModel.SprintsReports) {
        showLoading(false)
        // The list is replaced wholesale, hence the full notifyDataSetChanged.
        adapter.items = reports.sprintReports
        adapter.notifyDataSetChanged()
    }

    override fun onSprintForReportsLoadError(message: String) {
        // The list keeps whatever rows it showed before.
        progress.visibility = View.GONE
        lblError.visibility = View.VISIBLE
        lblError.text = message
    }
}
