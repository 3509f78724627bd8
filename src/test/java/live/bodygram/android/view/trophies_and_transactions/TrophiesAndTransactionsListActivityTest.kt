package live.bodygram.android.view.trophies_and_transactions

import android.content.Intent
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import java.time.LocalDate
import live.bodygram.android.BackendRule
import live.bodygram.android.R
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.view.home.HomeActivity
import live.bodygram.android.view.home.report.ReportFragment
import live.bodygram.android.view.report_detail.ReportDetailActivity
import live.bodygram.android.view.report_detail.ReportDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ConstantsHolder

/**
 * From the report tab's trophies button: the list of the user's past sprint reports (not the
 * current one), and a row's report detail with its sizes.
 */
@RunWith(RobolectricTestRunner::class)
class TrophiesAndTransactionsListActivityTest {
    private val store get() = backendRule.server.store()

    @Test
    fun trophiesListPastReportsAndRowOpensItsDetail() {
        val user = store.createUser("09351115511")
        store.markOrderPaid(store.placeOrder(user.id, store.currentSprint().id).id)
        store.createSprintReport(user.id, store.currentSprint().id)
        val older = store.createSprintReport(user.id, store.createSprintForMonth(LocalDate.now().minusMonths(3)).id)
        val newer = store.createSprintReport(user.id, store.createSprintForMonth(LocalDate.now().minusMonths(2)).id)
        store.createBodyMeasurement(newer, mapOf("weight" to 71.5, "armSize" to 29.0, "isInitial" to false))
        backendRule.signIn(user.id)
        ConstantsHolder.selectedTab = 0

        var listIntent: Intent? = null
        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            awaitMainLooper { currentFragment(activity) is ReportFragment }
            (currentFragment(activity) as ReportFragment).binding!!.btnBodygramTrophies.performClick()
            listIntent = shadowOf(activity).nextStartedActivity
        }
        assertEquals(TrophiesAndTransactionsListActivity::class.java.name, listIntent!!.component!!.className)

        var detailIntent: Intent? = null
        ActivityScenario.launch<TrophiesAndTransactionsListActivity>(listIntent).onActivity { activity ->
            awaitMainLooper { trophies(activity)?.adapter?.items?.isNotEmpty() == true }
            val trophies = trophies(activity)!!
            // Newest sprint first; the current sprint's report is not over yet.
            assertEquals(listOf(newer.id.toLong(), older.id.toLong()), trophies.adapter.items.map { it.id })
            val list = trophies.requireView().findViewById<RecyclerView>(R.id.rcvTrophies)!!
            awaitMainLooper { list.findViewHolderForAdapterPosition(0) != null }
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            detailIntent = shadowOf(activity).nextStartedActivity
        }
        assertEquals(ReportDetailActivity::class.java.name, detailIntent!!.component!!.className)
        assertEquals(newer.id.toLong(), detailIntent!!.getLongExtra("SPRINT_REPORT_ID", 0))
        assertFalse(detailIntent!!.getBooleanExtra("IS_CURRENT_SPRINT", true))

        ActivityScenario.launch<ReportDetailActivity>(detailIntent).onActivity { activity ->
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            awaitMainLooper { (host.childFragmentManager.primaryNavigationFragment as? ReportDetailFragment)?.sprintReport != null }
            val detail = host.childFragmentManager.primaryNavigationFragment as ReportDetailFragment
            assertEquals("71.5 kg", detail.requireView().findViewById<EditText>(R.id.txt_weight_size)!!.text.toString())
            assertEquals("29.0 cm", detail.requireView().findViewById<EditText>(R.id.txt_arm_size)!!.text.toString())
        }
    }

    private fun trophies(activity: TrophiesAndTransactionsListActivity): TrophiesFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<TrophiesFragment>().firstOrNull()?.takeIf { it.view != null }

    private fun currentFragment(activity: HomeActivity): Fragment? =
        activity.supportFragmentManager.findFragmentByTag("bottomNavigation#0")
            ?.childFragmentManager?.primaryNavigationFragment

    companion object {
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
    }
}
