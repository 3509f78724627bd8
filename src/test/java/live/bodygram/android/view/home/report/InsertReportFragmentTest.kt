/*
 * Drives the insert-report screen for a subscriber whose sprint report already holds sizes, opened
 * from the report tab while the sprint's reporting window is open. reportingSubscriber seeds the
 * server store and signs in. It returns the store's report object, so tests can poll its
 * measurements, images and done flag as the app writes them. openInsertReport waits for the report
 * tab and presses its start button. Photo tests set pendingImageType and feed picker results
 * straight into onImagePicked, so no picker activity is involved. Every check waits on the main
 * looper, because the screen fills from and posts to the server.
 */
package live.bodygram.android.view.home.report

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.ZonedDateTime
import live.bodygram.android.BackendRule
import live.bodygram.android.currentFragment
import live.bodygram.android.R
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.view.home.HomeActivity
import live.bodygram.android.view.subscription.SubscriptionActivity
import live.bodygram.android.view.survery.SurveyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.ConstantsHolder
import unnamed.MeasureGuideDialog

/**
 * The month's report of a subscriber, opened from the report tab's "start reporting" panel while
 * the sprint's reporting window is open: the stored sizes shown and changed, the photos sent, the
 * report sent only when complete, and the survey and subscription screens started from it.
 */
@RunWith(RobolectricTestRunner::class)
class InsertReportFragmentTest {
    private val store get() = backend.store()

    @Test
    fun opensWithStoredSizesAndSendsChangedOnes() {
        val report = reportingSubscriber("09351115511")
        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            val fragment = openInsertReport(activity)
            val arm = fragment.requireView().findViewById<EditText>(R.id.txt_arm_size)!!
            // The report's stored sizes fill the form.
            awaitMainLooper { arm.text.toString() == "30 cm" }
            assertEquals("72.5 kg", fragment.binding.txtWeightSize.text.toString())

            // An arm above 85 cm is refused on the device: nothing is sent.
            arm.setText("90")
            fragment.binding.btnSendMeasurements.performClick()
            // Runs the queued main-looper work, so a send the click had started would show before
            // the checks below.
            shadowOf(Looper.getMainLooper()).idle()
            // A send would have hidden the form behind the loading state at once.
            assertEquals(View.VISIBLE, fragment.binding.nestedScrollviewContent.visibility)
            // The stored arm size is still 30, so no request reached the server.
            assertEquals(30f, store.latestBodyMeasurement(report).sizes["armSize"])

            arm.setText("32")
            fragment.binding.btnSendMeasurements.performClick()
            // The report had sizes, so they are changed in place (PUT), not added.
            awaitMainLooper { store.latestBodyMeasurement(report).sizes["armSize"] == 32f }
            assertEquals(72.5f, store.latestBodyMeasurement(report).sizes["weight"])
            // Still one measurement in the list the store returns for this user, so the send
            // changed the existing one instead of adding another.
            assertEquals(1, store.bodyMeasurements(report.userId, true).size)

            // The sizes' text opens the guide to measuring them.
            fragment.binding.lblBodySizesDesc.performClick()
            // The guide goes to the parent fragment manager under the tag body_m_guide.
            awaitMainLooper { fragment.parentFragmentManager.findFragmentByTag("body_m_guide") is MeasureGuideDialog }
        }
    }

    // Native graphics: the photo slots decode the picked files as the device does.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun reportIsSentOnlyWhenSizesAndThreePhotosAreIn() {
        val report = reportingSubscriber("09351115522")
        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            val fragment = openInsertReport(activity)
            // reportState is the report's completion percentage; it stays null until the report
            // has loaded.
            awaitMainLooper { fragment.viewModel.reportState.value != null }

            // Sizes alone are a quarter of the report: the send button only says so.
            fragment.binding.btnSendReport.performClick()
            // With sizes only, the state is 25, and the button opens the report_not_completed
            // dialog instead of sending.
            awaitMainLooper { fragment.childFragmentManager.findFragmentByTag("report_not_completed") != null }
            assertFalse(report.isDone)

            // The picker's result for each slot goes up as the report's photo of that title.
            for (type in listOf("front", "side", "rear")) {
                // onImagePicked uses pendingImageType to know which slot the result belongs to, so
                // it is set before each call.
                fragment.pendingImageType = type
                fragment.onImagePicked(ActivityResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo(type)))))
                // Each upload is awaited before the next is picked, so they go up one at a time.
                awaitMainLooper { report.images.values.any { it.title() == type } }
            }
            // Sizes and the three photos count 25 each: 25 + 3 × 25 = 100.
            awaitMainLooper { fragment.viewModel.reportState.value == 100 }
            assertEquals(View.VISIBLE, fragment.binding.btnDeleteRearImage.visibility)

            // A photo deleted on the stand-in (its delete button, then the dialog's yes) empties its
            // slot, and the report is incomplete again.
            fragment.binding.btnDeleteFrontImage.performClick()
            awaitMainLooper { fragment.childFragmentManager.findFragmentByTag("dialog_delete_front_image") != null }
            val ask = fragment.childFragmentManager.findFragmentByTag("dialog_delete_front_image") as DialogFragment
            (ask.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // One photo gone: 100 − 25 = 75.
            awaitMainLooper { fragment.viewModel.reportState.value == 75 }
            // The photos left keep the order in which they went up.
            assertEquals(listOf("side", "rear"), report.images.values.map { it.title() })
            assertEquals(View.VISIBLE, fragment.binding.btnAddFrontImage.visibility)
            fragment.pendingImageType = "front"
            fragment.onImagePicked(ActivityResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo("front")))))
            awaitMainLooper { fragment.viewModel.reportState.value == 100 }

            fragment.binding.btnSendReport.performClick()
            // isDone is the store's flag, set once the server accepts the send.
            awaitMainLooper { report.isDone }
            // Sent, the screen goes back to the report tab.
            awaitMainLooper { currentFragment(activity, 0) is ReportFragment }
        }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aPhotoThatDoesNotGoUpShowsTheErrorAndIsSentAgain() {
        val report = reportingSubscriber("09351115533")
        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            val fragment = openInsertReport(activity)
            awaitMainLooper { fragment.viewModel.reportState.value != null }
            // An empty file, which the stand-in refuses (400).
            val file = File(activity.cacheDir, "front.png").apply { writeBytes(ByteArray(0)) }
            fragment.pendingImageType = "front"
            fragment.onImagePicked(ActivityResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))))
            awaitMainLooper { fragment.binding.layoutError.root.visibility == View.VISIBLE }
            assertEquals(activity.getString(R.string.ERR_SERVER_ERROR), fragment.binding.layoutError.lblErrorMessage.text.toString())
            // The slot keeps the failed file and offers to resend it.
            assertEquals(View.VISIBLE, fragment.binding.btnResendFrontImage.visibility)

            // The slot's resend sends the kept file again, which now holds the photo.
            photo("front")
            fragment.binding.btnResendFrontImage.performClick()
            awaitMainLooper { report.images.values.any { it.title() == "front" } }
        }
    }

    @Test
    fun surveyAndSubscriptionButtonsStartTheirScreens() {
        reportingSubscriber("09351115533")
        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            val fragment = openInsertReport(activity)
            // Waiting for "beginner" means the user's level has loaded, and the survey extra below
            // depends on it.
            awaitMainLooper { fragment.currentInput == "beginner" }
            // Empties Robolectric's record of started activities, so each nextStartedActivity
            // below is the one its button started.
            while (shadowOf(activity).nextStartedActivity != null) {
                // The activities started before the report's buttons are not the ones looked at.
            }

            fragment.binding.btnSurvey.performClick()
            val survey = shadowOf(activity).nextStartedActivity
            assertEquals(SurveyActivity::class.java.name, survey.component?.className)
            assertEquals("beginner", survey.getStringExtra("USER_LEVEL"))

            fragment.binding.btnSubscription.performClick()
            val subscription = shadowOf(activity).nextStartedActivity
            assertEquals(SubscriptionActivity::class.java.name, subscription.component?.className)
            // Only its presence is checked, since the month's name depends on the current sprint.
            assertNotNull(subscription.getStringExtra("current_sprint_month_name"))
        }
    }

    @Test
    fun paidOnlineOrderShowsAsPaidInTheOrderPanel() {
        reportingSubscriber("09351115544")
        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            val fragment = openInsertReport(activity)
            // The month's order, paid through the gateway, is shown paid with no receipt to send.
            awaitMainLooper { fragment.binding.layoutSubscriptionOrder.visibility == View.VISIBLE }
            assertEquals(activity.getString(R.string.online_payment_done), fragment.binding.lblSubscriptionOrderDesc.text.toString())
            assertEquals(View.VISIBLE, fragment.binding.imgOnlinePaymentStatus.visibility)
            assertEquals(View.GONE, fragment.binding.btnUploadNewReceipt.visibility)
            assertEquals(View.GONE, fragment.binding.layoutSubscriptionOrderPending.visibility)
        }
    }

    /**
     * A subscriber past their first month with sizes in the current sprint's report, signed in,
     * while the admin has the sprint's reporting window open.
     */
    private fun reportingSubscriber(mobileNumber: String) = store.createUser(mobileNumber).let { user ->
        store.markOrderPaid(store.placeOrder(user.id, store.currentSprint().id).id)
        // Set on the store's user, so the server answers with them; "beginner" is what the survey
        // button passes on.
        user.state = "active"
        user.level = "beginner"
        // The window opened a day ago and closes in seven days, so now lies inside it.
        store.currentSprint().reportOpens = ZonedDateTime.now().minusDays(1)
        store.currentSprint().reportCloses = ZonedDateTime.now().plusDays(7)
        val report = store.createSprintReport(user.id, store.currentSprint().id)
        // These are the values the first test expects in the form: arm 30.0 shown as "30 cm",
        // weight 72.5 as "72.5 kg".
        store.createBodyMeasurement(report, mapOf(
            "weight" to 72.5, "armSize" to 30.0, "chestSize" to 100.0, "waistSize" to 85.0,
            "stomachSize" to 90.0, "hipSize" to 101.0, "thighSize" to 55.0, "isInitial" to false
        ))
        backendRule.signIn(user.id)
        // Home opens on the report tab.
        ConstantsHolder.selectedTab = 0
        // The report is returned so the tests can watch it change.
        report
    }

    /** The report tab's "start reporting" button, then the insert-report screen it opens. */
    private fun openInsertReport(activity: HomeActivity): InsertReportFragment {
        awaitMainLooper { currentFragment(activity, 0) is ReportFragment }
        val report = currentFragment(activity, 0) as ReportFragment
        val start = report.requireView().findViewById<View>(R.id.layout_start_reporting_container)!!
        // Waits for the start panel to show before its button is pressed.
        awaitMainLooper { start.visibility == View.VISIBLE }
        report.binding!!.layoutStartReportingContainer.button.performClick()
        // Waits until the replacing fragment has its view before returning it.
        awaitMainLooper { (currentFragment(activity, 0) as? InsertReportFragment)?.view != null }
        return currentFragment(activity, 0) as InsertReportFragment
    }

    /** A small photo file, as the picker leaves its result. */
    private fun photo(name: String): File {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val file = File(context.cacheDir, "$name.png")
        // A 9 by 16 ARGB bitmap compressed to PNG at quality 100; use closes the stream, so the
        // file is complete before it is read.
        file.outputStream().use { Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
        private val backend get() = backendRule.server
    }
}
