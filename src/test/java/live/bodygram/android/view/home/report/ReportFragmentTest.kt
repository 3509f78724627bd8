/*
 * Drives the Home report tab under Robolectric against the shared backend rule. Each test seeds
 * users, sprint reports, orders and measurements in the store, signs in, launches HomeActivity,
 * then reads the ReportFragment's views, its chart data set and the activities it starts. Seeding
 * and sign-in always come before the launch, so the report opens on what the store already holds.
 * Results are checked on screen and again in the store, so a value typed into a form is traced to
 * the key the backend keeps. The store and rule are one per class and shared by every test, and
 * each test makes its own user.
 */
package live.bodygram.android.view.home.report

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import com.github.mikephil.charting.components.YAxis
import live.bodygram.android.BackendRule
import live.bodygram.android.currentFragment
import live.bodygram.android.R
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.view.direct.DirectActivity
import live.bodygram.android.view.home.HomeActivity
import live.bodygram.android.view.home.profile.ProfileFragment
import live.bodygram.android.view.splash.SplashActivity
import live.bodygram.android.view.subscription.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.BodyMeasurementDialogFragment
import unnamed.ConstantsHolder

/**
 * The report tab of Home for a signed-in subscriber: the report's state and the body chart from
 * the stand-in, the initial sizes sent through the measurement dialog, and the profile opened from
 * the report, edited and logged out of.
 */
@RunWith(RobolectricTestRunner::class)
class ReportFragmentTest {
    /**
     * Gives the tests the repository the app itself reads, for the access token and the flags
     * checked or set below.
     */
    private val repository = BackendRule.repository()
    /**
     * A getter, so each use asks the class-wide backend for its store at that moment instead of
     * holding one from construction.
     */
    private val store get() = backend.store()

    @Test
    fun showsReportStateAndChartOfStoredMeasurements() {
        val user = subscriber("09351114411")
        // A user past their first month: "new" users see the welcome state instead of the report.
        user.state = "active"
        // Both measurements go on one report of the current sprint: the first is marked initial,
        // the second is a later one with the weight 2.5 lower.
        val report = store.createSprintReport(user.id, store.currentSprint().id)
        store.createBodyMeasurement(report, sizes(80.0, isInitial = true))
        store.createBodyMeasurement(report, sizes(77.5, isInitial = false))
        signIn(user.id)

        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            val fragment = openReport(activity)
            // Waits for both rows, so the view and chart checks below see the loaded report and
            // not the empty first layout.
            awaitMainLooper { fragment.measurements.size == 2 }
            // With sizes in the current sprint the report is in action.
            assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.layout_report_wait_for_response_container)!!.visibility)
            // The chart opens on the weight: one point per stored measurement, in the stand-in's order.
            assertEquals(listOf(80f, 77.5f), fragment.mBodyChartLineDataSet.values.map { it.y })
            // In its horizontal scroll view the chart is as wide as the report makes it, so it shows.
            val chart = fragment.binding!!.chartBody
            // A view's width is only known after layout, so the check first waits for a measured,
            // non-zero width.
            awaitMainLooper { chart.width > 0 }
            // Equal widths mean the measured chart kept the width the fragment set in its layout
            // params instead of being shrunk to fit the scroll view.
            assertEquals(chart.layoutParams.width, chart.width)
            // The filter rebuilds the data set from the arm sizes, which sizes() fixes at 30.0 for
            // every measurement, hence two points at 30f.
            fragment.binding!!.btnChartFilterArmSize.performClick()
            assertEquals(listOf(30f, 30f), fragment.mBodyChartLineDataSet.values.map { it.y })
        }
    }

    /**
     * Native graphics make chart.draw paint real pixels into the bitmap, which the pixel checks
     * below depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun chartKeepsRoomForItsEdgePointsAndLabels() {
        val user = subscriber("09351114466")
        user.state = "active"
        // With a single measurement, its point is both the newest and the only one on the chart.
        store.createBodyMeasurement(store.createSprintReport(user.id, store.currentSprint().id), sizes(77.5, isInitial = true))
        signIn(user.id)

        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            val fragment = openReport(activity)
            awaitMainLooper { fragment.measurements.size == 1 }
            val chart = fragment.binding!!.chartBody
            awaitMainLooper { chart.width > 0 }
            // Drawn amid a margin, the chart paints nothing past its bounds: the newest month's point
            // at the right edge, its badge and month label, and the year label at the left edge.
            val margin = 50
            // The bitmap is the chart plus 50 px on every side, e.g. a 1000 by 400 chart gives
            // 1100 by 500, and it starts fully transparent, so every pixel reads 0.
            val bitmap = Bitmap.createBitmap(chart.width + 2 * margin, chart.height + 2 * margin, Bitmap.Config.ARGB_8888)
            // Translating by the margin puts the chart's origin at (50, 50), so anything drawn at
            // negative or oversized coordinates lands in the margin instead of being clipped away.
            chart.draw(Canvas(bitmap).apply { translate(margin.toFloat(), margin.toFloat()) })
            val inside = Rect(margin, margin, margin + chart.width, margin + chart.height)
            val newest = fragment.mBodyChartLineDataSet.values.last()
            // The left-axis transformer maps a value's x and y to pixels in the chart's own
            // coordinates; adding the margin turns them into bitmap coordinates.
            val transformer = chart.getTransformer(YAxis.AxisDependency.LEFT)
            val x = margin + transformer.pixelX(newest.x).toInt()
            val y = margin + transformer.pixelY(newest.y).toInt()
            // A non-zero pixel at the newest point means something was painted there, and the
            // point must lie within the chart's rectangle.
            assertTrue(inside.contains(x, y) && bitmap.getPixel(x, y) != 0)
            // Counts every painted pixel outside the chart's rectangle across the whole bitmap;
            // any count above zero means a point, badge or label spilled past the bounds.
            assertEquals(0, (0 until bitmap.width).sumOf { px -> (0 until bitmap.height).count { py -> !inside.contains(px, py) && bitmap.getPixel(px, py) != 0 } })
        }
    }

    @Test
    fun initialSizesSentFromDialogReachStandIn() {
        // Unlike the first test, the state is left as created and nothing is measured, which is
        // what brings up the welcome layout awaited below.
        val user = subscriber("09351114422")
        val report = store.createSprintReport(user.id, store.currentSprint().id)
        signIn(user.id)

        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            val fragment = openReport(activity)
            val userIsNew = fragment.requireView().findViewById<View>(R.id.layoutUserIsNew)!!
            // A new user is welcomed and starts with their initial sizes.
            awaitMainLooper { userIsNew.visibility == View.VISIBLE }
            userIsNew.findViewById<View>(R.id.btnUserIsNew)!!.performClick()
            // The dialog is found by tag, and its fields exist only once its view is created, so
            // the wait is on the view and not just on the fragment.
            awaitMainLooper { fragment.childFragmentManager.findFragmentByTag("insert_body_data")?.view != null }
            val dialog = fragment.childFragmentManager.findFragmentByTag("insert_body_data") as BodyMeasurementDialogFragment
            // Each field maps to one stored key, as the asserts show: the weight field to weight
            // and the arm field to armSize; 72.5 keeps its fraction as a float.
            val values = mapOf(R.id.txt_arm_size to "31", R.id.txt_chest_size to "100", R.id.txt_waist_size to "85",
                R.id.txt_ab_size to "90", R.id.txt_butt_size to "101", R.id.txt_leg_size to "55", R.id.txt_weight_size to "72.5")
            values.forEach { (id, text) -> dialog.requireView().findViewById<EditText>(id)!!.setText(text) }
            dialog.binding.btnSendMeasurements.performClick()

            // One measurement in the fragment means the send has gone to the store and come back,
            // so the store read below sees it.
            awaitMainLooper { fragment.measurements.size == 1 }
            val stored = store.latestBodyMeasurement(report)
            assertEquals(72.5f, stored.sizes["weight"])
            assertEquals(31f, stored.sizes["armSize"])
            // Sizes sent from the welcome path are stored as the initial ones.
            assertEquals(true, stored.isInitial)
            assertEquals(listOf(72.5f), fragment.mBodyChartLineDataSet.values.map { it.y })
        }
    }

    @Test
    fun profileEditSendsPutAndLogoutGoesToSplash() {
        val user = subscriber("09351114433")
        store.createSprintReport(user.id, store.currentSprint().id)
        signIn(user.id)

        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            val report = openReport(activity)
            // The profile replaces the report in tab slot 0, so the wait below is on
            // currentFragment(activity, 0) changing type.
            report.binding!!.imgProfile.performClick()
            awaitMainLooper { currentFragment(activity, 0) is ProfileFragment }
            val profile = currentFragment(activity, 0) as ProfileFragment
            // Waits for the profile's user to load before the form is touched.
            awaitMainLooper { profile.viewModel.user.value != null }
            val view = profile.requireView()

            // A height out of range is refused on the device: its error shows and nothing is sent.
            view.findViewById<EditText>(R.id.txtHeight)!!.setText("40")
            // The birthday typed here stays in its field and is sent with the second, valid
            // submit.
            view.findViewById<EditText>(R.id.txtBirthday)!!.setText("1990-04-15")
            view.findViewById<View>(R.id.btnSubmit)!!.performClick()
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.layoutHeightError)!!.visibility)
            // Height is still null in the store because the refused submit never reached the
            // backend.
            assertNull(store.user(user.id).height)

            view.findViewById<EditText>(R.id.txtHeight)!!.setText("181")
            view.findViewById<EditText>(R.id.txtCity)!!.setText("Shiraz")
            view.findViewById<View>(R.id.btnSubmit)!!.performClick()
            // The save is asynchronous, so the wait is on the stored height; the date-only
            // birthday is then stored with a midnight time appended.
            awaitMainLooper { store.user(user.id).height == 181 }
            assertEquals("1990-04-15T00:00", store.user(user.id).birthDate)
            assertEquals("Shiraz", store.user(user.id).city)

            view.findViewById<View>(R.id.btn_exit)!!.performClick()
            // Robolectric keeps the most recently shown dialog, which here is the logout
            // confirmation.
            val logout = ShadowDialog.getLatestDialog() as AlertDialog
            logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Idling the main looper runs the work the positive button posted before the started
            // activities are read.
            shadowOf(Looper.getMainLooper()).idle()
            // generateSequence keeps popping started intents until one is null, so every activity
            // started during logout is collected and not just the first.
            val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()
            assertTrue(started.toString(), SplashActivity::class.java.name in started)
            // Logout leaves the saved access token empty.
            assertTrue(repository.getAccessToken().isEmpty())
        }
    }

    @Test
    fun commentsIconOpensDirectMessages() {
        val user = subscriber("09351114444")
        store.createSprintReport(user.id, store.currentSprint().id)
        signIn(user.id)
        // The flag is set before Home launches, because the comments icon is only expected to be
        // visible with it.
        repository.setLiveTabExist(true)

        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            val report = openReport(activity)
            assertEquals(View.VISIBLE, report.binding!!.imgComments.visibility)
            report.binding!!.imgComments.performClick()
            // nextStartedActivity pops the first intent the activity started, which must be for
            // DirectActivity.
            assertEquals(DirectActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun churnedUserIsOfferedTheSubscriptionPlans() {
        // A ghost with no paid month has left: the report tab asks them back.
        val user = store.createUser("09351114455")
        // Unlike subscriber(), no order is placed here, and the ghost state is what brings up the
        // churned layout awaited below.
        user.state = "ghost"
        signIn(user.id)

        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            val report = openReport(activity)
            val churned = report.binding!!.layoutReportUserStatusIsChurnBefore
            awaitMainLooper { churned.root.visibility == View.VISIBLE }
            // The loop has an empty body; each nextStartedActivity call removes one pending
            // intent, and the loop stops when none are left.
            while (shadowOf(activity).nextStartedActivity != null) {
                // Only the activity the button starts is looked at.
            }
            (churned.button as View).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(SubscriptionActivity::class.java.name, started.component?.className)
            // The default passed here is false, so the check holds whether the extra is missing or
            // set to false.
            assertFalse(started.getBooleanExtra("update_receipt", false))
        }
    }

    /**
     * Builds one measurement's sizes as Doubles. Only the weight and the initial flag vary, and
     * every other size is fixed, e.g. armSize 30.0, which the chart shows as 30f.
     */
    private fun sizes(weight: Double, isInitial: Boolean): Map<String, Any> = mapOf(
        "weight" to weight, "armSize" to 30.0, "chestSize" to 100.0, "waistSize" to 85.0,
        "stomachSize" to 90.0, "hipSize" to 101.0, "thighSize" to 55.0, "isInitial" to isInitial
    )

    /** A user with a paid order of the current sprint, as only a test can make one. */
    private fun subscriber(mobileNumber: String) = store.createUser(mobileNumber).also { user ->
        store.markOrderPaid(store.placeOrder(user.id, store.currentSprint().id).id)
    }

    /**
     * Waits until the first slot of Home's tab host holds a ReportFragment, then returns it; every
     * test reaches the report this way.
     */
    private fun openReport(activity: HomeActivity): ReportFragment {
        awaitMainLooper { currentFragment(activity, 0) is ReportFragment }
        return currentFragment(activity, 0) as ReportFragment
    }

    /**
     * Must run before Home is launched: it signs the user in through the backend rule and presets
     * the tab the activity opens on.
     */
    private fun signIn(userId: Int) {
        backendRule.signIn(userId)
        // Home opens on the report tab.
        ConstantsHolder.selectedTab = 0
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
        /**
         * A getter, so each use reaches the server through the rule at that moment.
         */
        private val backend get() = backendRule.server
    }
}
