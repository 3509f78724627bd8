/*
 * Tests the trophies and transactions list, the report detail and the coach's response against the
 * class rule's backend. Each test builds its data in the store: sprints, reports, measurements,
 * images and orders placed at chosen instants. It then launches one screen at a time. Intents are
 * captured with Robolectric's nextStartedActivity and relaunched by hand, so the flow goes from
 * home or the list to the detail. The helpers shownResponse, response and trophies find the
 * fragment shown inside each navigation host and return null until it is ready.
 */
package live.bodygram.android.view.trophies_and_transactions

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import java.time.ZoneOffset
import live.bodygram.android.BackendRule
import live.bodygram.android.currentFragment
import live.bodygram.android.R
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.view.home.HomeActivity
import live.bodygram.android.view.home.report.ReportFragment
import live.bodygram.android.view.report_detail.ReportDetailActivity
import live.bodygram.android.view.report_detail.ReportDetailFragment
import live.bodygram.android.view.report_detail.ReportResponseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ConstantsHolder
import unnamed.ImageViewerDialog
import unnamed.MeasurementFormatter

/**
 * From the report tab's trophies button: the list of the user's past sprint reports (not the
 * current one), and a row's report detail with its sizes; the coach's response, from the current
 * report's "view the report" and from a past report's detail.
 */
@RunWith(RobolectricTestRunner::class)
class TrophiesAndTransactionsListActivityTest {
    /**
     * Read through the class rule on every access, so it uses the rule's current server.
     */
    private val store get() = backendRule.server.store()

    @Test
    fun trophiesListPastReportsAndRowOpensItsDetail() {
        val user = store.createUser("09351115511")
        store.markOrderPaid(store.placeOrder(user.id, store.currentSprint().id).id)
        // The current sprint also gets a report, so the list's check at the end proves that it is
        // left out.
        store.createSprintReport(user.id, store.currentSprint().id)
        // Three months back and two months back: older first here, newest first in the list.
        val older = store.createSprintReport(user.id, store.createSprintForMonth(LocalDate.now().minusMonths(3)).id)
        val newer = store.createSprintReport(user.id, store.createSprintForMonth(LocalDate.now().minusMonths(2)).id)
        // 71.5 and 29.0 appear as "71.5 kg" and "29.0 cm" in the detail below.
        store.createBodyMeasurement(newer, mapOf("weight" to 71.5, "armSize" to 29.0, "isInitial" to false))
        // This front image is what the "front_large" viewer later opens.
        store.addReportImage(newer, "front", ".png", byteArrayOf(1))
        // That month's order, paid by bank transfer with a receipt photo and checked.
        val month = store.placeOrderAt(user.id, newer.sprintId, store.sprint(newer.sprintId).firstDay.plusDays(2).atTime(12, 0).toInstant(ZoneOffset.UTC))
        store.payByTransfer(month, store.addPaymentImage(user.id, ".png", byteArrayOf(1)))
        store.markOrderPaid(month.id)
        backendRule.signIn(user.id)
        // selectedTab is static and outlives a test, so every test that opens home sets it to the
        // report tab first.
        ConstantsHolder.selectedTab = 0

        var listIntent: Intent? = null
        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            awaitMainLooper { currentFragment(activity, 0) is ReportFragment }
            (currentFragment(activity, 0) as ReportFragment).binding!!.btnBodygramTrophies.performClick()
            // The list is launched separately below from this recorded intent.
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
            // The row's view holder exists only after the list is laid out, so the click waits for
            // it.
            awaitMainLooper { list.findViewHolderForAdapterPosition(0) != null }
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            detailIntent = shadowOf(activity).nextStartedActivity
        }
        assertEquals(ReportDetailActivity::class.java.name, detailIntent!!.component!!.className)
        assertEquals(newer.id.toLong(), detailIntent!!.getLongExtra("SPRINT_REPORT_ID", 0))
        // The default is true, so reading false proves the extra was set to false.
        assertFalse(detailIntent!!.getBooleanExtra("IS_CURRENT_SPRINT", true))

        ActivityScenario.launch<ReportDetailActivity>(detailIntent).onActivity { activity ->
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            awaitMainLooper { (host.childFragmentManager.primaryNavigationFragment as? ReportDetailFragment)?.sprintReport != null }
            val detail = host.childFragmentManager.primaryNavigationFragment as ReportDetailFragment
            assertEquals("71.5 kg", detail.requireView().findViewById<EditText>(R.id.txt_weight_size)!!.text.toString())
            assertEquals("29.0 cm", detail.requireView().findViewById<EditText>(R.id.txt_arm_size)!!.text.toString())
            // The front photo, tapped, shows large.
            detail.binding.imgFrontImage.performClick()
            // The tag shows that the image viewer was opened for the front photo.
            awaitMainLooper { detail.childFragmentManager.findFragmentByTag("front_large") is ImageViewerDialog }
            // The order's receipt photo shows; tapped, the viewer shows it large.
            awaitMainLooper { detail.binding.ordersLayout.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, detail.binding.receiptImage.visibility)
            detail.binding.receiptImage.performClick()
            awaitMainLooper { detail.childFragmentManager.findFragmentByTag("receipt_large") is ImageViewerDialog }
            val viewer = detail.childFragmentManager.findFragmentByTag("receipt_large")!!
            // The viewer's image argument is the URL of the payment image stored on that order.
            assertEquals(store.paymentImageJson(store.order(month.id).paymentImageId)["url"], viewer.requireArguments().getString("image"))
        }
    }

    @Test
    fun transactionsTabListsTheUsersOrders() {
        val user = store.createUser("09351115514")
        // One paid and one pending order; two rows below mean unpaid orders are listed too.
        store.markOrderPaid(store.placeOrder(user.id, store.currentSprint().id).id)
        store.placeOrder(user.id, store.currentSprint().id)
        backendRule.signIn(user.id)
        ActivityScenario.launch(TrophiesAndTransactionsListActivity::class.java).onActivity { activity ->
            // The second tab, as a tap on its title opens it: one row per order's month.
            activity.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
            // The adapter is filled only after the tab is selected and the orders load.
            awaitMainLooper { activity.findViewById<RecyclerView>(R.id.rcvTransactions)?.adapter?.itemCount == 2 }
            val list = activity.findViewById<RecyclerView>(R.id.rcvTransactions)!!
            awaitMainLooper { list.findViewHolderForAdapterPosition(0) != null }
            // The first row's month label must appear in the orderItems text of the store's first
            // order.
            val month = store.orderJson(store.orders(user.id)[0])["orderItems"].toString()
            assertTrue(month.contains(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.lblMonth)!!.text))
        }
    }

    @Test
    fun viewTheCurrentReportOpensTheCoachsResponse() {
        val user = store.createUser("09351115512")
        store.markOrderPaid(store.placeOrder(user.id, store.currentSprint().id).id)
        val report = store.createSprintReport(user.id, store.currentSprint().id)
        store.createBodyMeasurement(report, mapOf("weight" to 70.0, "isInitial" to false))
        // In source, "\\n" is a backslash followed by n, and the response screen shows it as a
        // real line break.
        store.respondToReport(report.id, "Well done.\\nKeep going.", null)
        backendRule.signIn(user.id)
        ConstantsHolder.selectedTab = 0

        var detailIntent: Intent? = null
        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            awaitMainLooper { (currentFragment(activity, 0) as? ReportFragment)?.sprintReport != null }
            (currentFragment(activity, 0) as ReportFragment).binding!!.layoutReportWaitForResponseContainer.button.performClick()
            detailIntent = shadowOf(activity).nextStartedActivity
        }
        assertEquals(ReportDetailActivity::class.java.name, detailIntent!!.component!!.className)
        assertEquals(report.id.toLong(), detailIntent!!.getLongExtra("SPRINT_REPORT_ID", 0))
        // The default is false, so reading true proves the extra was set.
        assertTrue(detailIntent!!.getBooleanExtra("IS_CURRENT_SPRINT", false))

        ActivityScenario.launch<ReportDetailActivity>(detailIntent).onActivity { activity ->
            // The stored literal backslash-n sequences read as line breaks; the start screen's back leaves.
            shownResponse(activity, "Well done.\nKeep going.", View.GONE, R.string.back).performClick()
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun pastReportsResponseGoesBackToItsDetail() {
        val user = store.createUser("09351115513")
        val sprint = store.createSprintForMonth(LocalDate.now().minusMonths(2))
        // Given a link, the image shows below, and this response is what feedbackLayout leads to.
        val past = store.createSprintReport(user.id, sprint.id)
        store.respondToReport(past.id, "Good month.", "https://instagram.com/bodygram.live")
        // Its receipts: the order delivered in the sprint's days, not the one left unpaid.
        val inSprint = sprint.firstDay.plusDays(1).atStartOfDay(java.time.ZoneOffset.UTC).toInstant()
        store.markOrderPaid(store.placeOrderAt(user.id, sprint.id, inSprint).id)
        // Same instant but unpaid, so the count of one shows that only paid orders are listed as
        // receipts.
        store.placeOrderAt(user.id, sprint.id, inSprint)
        backendRule.signIn(user.id)

        val intent = Intent(ApplicationProvider.getApplicationContext(), ReportDetailActivity::class.java)
            .putExtra("SPRINT_REPORT_ID", past.id.toLong()).putExtra("IS_CURRENT_SPRINT", false)
        ActivityScenario.launch<ReportDetailActivity>(intent).onActivity { activity ->
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            awaitMainLooper { (host.childFragmentManager.primaryNavigationFragment as? ReportDetailFragment)?.sprintReport != null }
            val detail = host.childFragmentManager.primaryNavigationFragment as ReportDetailFragment
            awaitMainLooper { detail.adapter!!.itemCount > 0 }
            assertEquals(1, detail.adapter!!.itemCount)
            assertEquals(View.VISIBLE, detail.binding.ordersLayout.visibility)
            // The receipt total equals the sprint's price as formatted by MeasurementFormatter.
            assertEquals(MeasurementFormatter.formatPrice(sprint.price), detail.binding.layoutReceipt.totalPrice.text.toString())
            // A past report with the coach's response shows the way to it.
            assertEquals(View.VISIBLE, detail.binding.feedbackLayout.visibility)
            detail.binding.btnViewReportResponse.performClick()
            shownResponse(activity, "Good month.", View.VISIBLE, R.string.back_to_report_detail).performClick()
            // Back from a past report's response returns to the detail fragment instead of closing
            // the activity.
            awaitMainLooper { host.childFragmentManager.primaryNavigationFragment is ReportDetailFragment }
            assertFalse(activity.isFinishing)
        }
    }

    /** The response screen, once its report is in: its feedback, page image and back label; its back button. */
    private fun shownResponse(activity: ReportDetailActivity, feedback: String, imageVisibility: Int, backLabel: Int): Button {
        // Waits for the response fragment to have its report, so the views read below are already
        // filled.
        awaitMainLooper { response(activity)?.report != null }
        val view = response(activity)!!.requireView()
        assertEquals(feedback, view.findViewById<TextView>(R.id.feedbackText)!!.text.toString())
        assertEquals(imageVisibility, view.findViewById<View>(R.id.instagramImage)!!.visibility)
        val back = view.findViewById<Button>(R.id.backButton)!!
        assertEquals(activity.getString(backLabel), back.text.toString())
        return back
    }

    /**
     * Null while another fragment, such as the detail, is the navigation host's primary fragment.
     */
    private fun response(activity: ReportDetailActivity): ReportResponseFragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .primaryNavigationFragment as? ReportResponseFragment

    /**
     * Returns a fragment only once its view exists, so callers that wait on null never touch a
     * view before it is created.
     */
    private fun trophies(activity: TrophiesAndTransactionsListActivity): TrophiesFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<TrophiesFragment>().firstOrNull()?.takeIf { it.view != null }

    companion object {
        /**
         * A static class rule shares one backend across every test in the class.
         */
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
    }
}
