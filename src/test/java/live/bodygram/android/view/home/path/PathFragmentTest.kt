/*
 * Exercises Home's path tab against a BackendRule server: opening today's day from the sprint
 * grid, reporting a task and water, leaving a day by its back arrow, the comments icon reacting to
 * a hub message, and sharing the cup image. Each test seeds the server's store, signs in and sets
 * ConstantsHolder.selectedTab before launching Home, so Home opens on the tab under test.
 * openToday and clickFirstTask hold the navigation that several tests share. Every check waits
 * with awaitMainLooper, because the screens fill from network answers.
 */
package live.bodygram.android.view.home.path

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import live.bodygram.android.BackendRule
import live.bodygram.android.currentFragment
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.R
import live.bodygram.android.view.fullscreen_player.FullscreenPlayerActivity
import live.bodygram.android.view.home.HomeActivity
import live.bodygram.android.view.home.path.activity_set.SetActivityFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import unnamed.ConstantsHolder
import unnamed.CupResultDialogFragment

/**
 * The path tab of Home for a signed-in user, and a sprint day opened from it: check-ins are
 * refused without a subscription, and with one they reach the stand-in's sprint report.
 */
@RunWith(RobolectricTestRunner::class)
class PathFragmentTest {
    /**
     * The app's repository, read to see when the subscription flag is set and, in one test,
     * written to set that flag directly.
     */
    private val repository = BackendRule.repository()
    private val store get() = backend.store()
    /**
     * Today's day of the current sprint, worked out again on each use from the store's date.
     */
    private val today get() = store.currentSprint().dayOn(store.today())

    @Test
    fun withoutSubscriptionCheckInShowsNotActiveDialog() {
        // No order is placed for this user, so there is no active subscription.
        signIn(store.createUser("09351113311").id)

        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            val day = openToday(activity)
            clickFirstTask(day, R.id.btnNail)

            // The refusal is a dialog in the day fragment's child manager under the tag
            // user_not_active; the test passes once it appears.
            awaitMainLooper { day.childFragmentManager.findFragmentByTag("user_not_active") != null }
        }
    }

    @Test
    fun subscriberReportsTaskAndWater() {
        val user = store.createUser("09351113322")
        store.markOrderPaid(store.placeOrder(user.id, store.currentSprint().id).id)
        signIn(user.id)
        // A glass added plays the water sound: Robolectric's player is told that sound is 100 ms.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }

        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            val day = openToday(activity)
            // The path created the missing sprint report; the day opened with its own report.
            val report = store.sprintReport(user.id, store.currentSprint().id)
            // Also waits for the repository flag, so the check-in below does not meet the
            // not-active dialog.
            awaitMainLooper { report.dayReports.isNotEmpty() && repository.isUserHasActiveSubscription() }
            val dayReport = report.dayReports[0]
            assertEquals(today.id, dayReport.dayId)

            clickFirstTask(day, R.id.btnNail)
            awaitMainLooper { dayReport.taskReports.size == 1 }
            // The row shows the stored report.
            val row = day.requireView().findViewById<RecyclerView>(R.id.rcvTasks)!!.findViewHolderForAdapterPosition(0)!!.itemView
            awaitMainLooper { row.findViewById<RadioGroup>(R.id.rdgTasksButton)!!.checkedRadioButtonId == R.id.btnNail }
            day.requireView().findViewById<View>(R.id.btnWaterGlassAdd)!!.performClick()
            awaitMainLooper { dayReport.taskReports.size == 2 }

            // The nailed task's true comes first and the glass's 1.0 second, so the list
            // comparison also checks the order the store keeps them in.
            assertEquals(listOf(true, 1.0), dayReport.taskReports.values.map { it.value })

            // The class card's play button opens the day's class for this day report.
            day.requireView().findViewById<View>(R.id.imgPlay)!!.performClick()
            val player = shadowOf(activity).nextStartedActivity
            assertEquals(FullscreenPlayerActivity::class.java.name, player.component!!.className)
            // The player is given the day report's id and the URL of today's first video.
            assertEquals(dayReport.id, player.getIntExtra("user_day_report_id", 0))
            assertEquals(store.videoUrl(today.videos[0]), player.getStringExtra("video_path"))
        }
    }

    @Test
    fun dayBackArrowReturnsToThePath() {
        val user = store.createUser("09351113333")
        store.markOrderPaid(store.placeOrder(user.id, store.currentSprint().id).id)
        backendRule.signIn(user.id)
        // A subscriber as the splash leaves one, on the report tab first.
        repository.setUserHasActiveSubscription(true)
        // Tab 0 first, so it is the click on path_graph that brings up tab 1, where openToday
        // looks.
        ConstantsHolder.selectedTab = 0

        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            activity.findViewById<View>(R.id.path_graph)!!.performClick()
            val day = openToday(activity)
            day.requireView().findViewById<View>(R.id.imgBack)!!.performClick()
            // Back must bring the path fragment back in tab 1 without finishing Home.
            awaitMainLooper { (currentFragment(activity, 1) as? PathFragment)?.view != null }
            assertFalse(activity.isFinishing)
        }
    }

    @Test
    fun coachsMessageMarksTheCommentsIconUnread() {
        val user = store.createUser("09351113344")
        val coach = store.createUser("09351113345")
        val conversation = store.createConversation(user.id, coach.id)
        signIn(user.id)
        ConstantsHolder.selectedTab = 1
        // The hub URL is the test server's .well-known/ path; it is cleared in finally, so later
        // tests in the same JVM do not pick it up.
        System.setProperty("bodygram.mercure.url", backend.url() + ".well-known/")
        try {
            ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
                awaitMainLooper { currentFragment(activity, 1) is PathFragment && backend.mercureSubscribers("/users/${user.id}") == 1 }
                val binding = (currentFragment(activity, 1) as PathFragment).binding!!
                val icon = binding.commentsIcon
                // The user's own answer (its greeting) sets the icon first, as the server has it.
                awaitMainLooper { binding.greetingText.text.isNotEmpty() }
                // The hub hands the coach's message to each other member's own topic.
                store.addTextMessage(conversation.id, coach.id, "How was the first week?", null)
                // createdFromResId names the drawable resource the icon now holds.
                awaitMainLooper { shadowOf(icon.drawable).createdFromResId == R.drawable.ic_comments_unread }
            }
        } finally {
            System.clearProperty("bodygram.mercure.url")
        }
    }

    @Test
    fun cupDialogSharesItsImage() {
        val user = store.createUser("09351113333")
        // Seven days nailed make the sprint's cup so far bronze.
        store.currentSprint().days.take(7).forEach { day ->
            val dayReport = store.createDayReport(user.id, day.id)
            day.tasks.filter { it["@type"] == "BooleanTask" }.forEach { store.reportTask(dayReport, it["id"] as Int, "BooleanTask", true) }
        }
        signIn(user.id)
        ConstantsHolder.selectedTab = 1

        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            awaitMainLooper { currentFragment(activity, 1) is PathFragment }
            val path = currentFragment(activity, 1) as PathFragment
            // Waits for the cup to be worked out from the seeded reports before the dialog is
            // shown.
            awaitMainLooper { path.getViewModel().cup.value == "bronze" }
            path.showCupDialog()
            awaitMainLooper { path.childFragmentManager.findFragmentByTag("cup_result") != null }
            val dialog = path.childFragmentManager.findFragmentByTag("cup_result") as CupResultDialogFragment
            dialog.binding!!.shareButton.performClick()

            // The cup's image goes out as a PNG through the app's FileProvider.
            val share = shadowOf(activity.application).nextStartedActivity
            assertEquals(Intent.ACTION_SEND, share.action)
            val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("content://live.bodygram.android/files/sprint_report.png", uri.toString())
            val image = BitmapFactory.decodeStream(activity.contentResolver.openInputStream(uri))
            assertEquals(48, image.width)
        }
    }

    /** Opens the path tab's day of today, after checking the days' states it drew. */
    private fun openToday(activity: HomeActivity): SetActivityFragment {
        awaitMainLooper { currentFragment(activity, 1) is PathFragment }
        val path = currentFragment(activity, 1) as PathFragment
        // Day buttons are found by the id name lbl_task_<number>, so day 3 is lbl_task_3.
        val button = { number: Int -> path.requireView().findViewById<View>(
            path.resources.getIdentifier("lbl_task_$number", "id", activity.packageName))!! }
        // Waits until the path holds every day of the sprint, so the enabled states checked below
        // are the final ones.
        awaitMainLooper { path.sprintDays.size == store.currentSprint().days.size }
        // Today and the days before it are open; the days after it are not yet.
        assertTrue(button(today.number).isEnabled)
        // Skipped on the sprint's last day, which has no next day's button.
        if (today.number < store.currentSprint().days.size) {
            assertFalse(button(today.number + 1).isEnabled)
        }
        button(today.number).performClick()
        awaitMainLooper { currentFragment(activity, 1) is SetActivityFragment }
        return currentFragment(activity, 1) as SetActivityFragment
    }

    private fun clickFirstTask(day: SetActivityFragment, buttonId: Int) {
        val tasks = day.requireView().findViewById<RecyclerView>(R.id.rcvTasks)!!
        // The first row may not be bound until the adapter has received its tasks.
        awaitMainLooper { tasks.findViewHolderForAdapterPosition(0) != null }
        tasks.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(buttonId)!!.performClick()
    }

    private fun signIn(userId: Int) {
        backendRule.signIn(userId)
        // Home opens on the path tab, as a push that names it would.
        ConstantsHolder.selectedTab = 1
    }


    companion object {
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
        /**
         * Shortcut to the class rule's server, used for its store, its URL and its hub subscriber
         * count.
         */
        private val backend get() = backendRule.server
    }
}
