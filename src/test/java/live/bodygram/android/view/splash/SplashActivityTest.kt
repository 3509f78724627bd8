/*
 * Launches SplashActivity for signed-in users and checks what it keeps and where it goes. It
 * checks the sprint id and subscription flag in the repository, the next activity, the retry
 * controls when the user cannot be loaded, and the current month written to Room after the splash
 * has closed. The splash loads the sprint and the user side by side, so the tests wait on both.
 * One test hands in the user's answer by hand before the sprint's has been handled, to check that
 * nothing starts until the sprint is in.
 */
package live.bodygram.android.view.splash

import android.os.Looper
import android.view.View
import androidx.test.core.app.ActivityScenario
import kotlin.concurrent.thread
import live.bodygram.android.BackendRule
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.R
import live.bodygram.android.dao.entity.CurrentMonth
import live.bodygram.android.view.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PageRequestListener

/**
 * The launcher as Android starts it, for a signed-in user: the splash loads the app information,
 * the current sprint and the user from the backend stand-in and keeps what they say.
 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val repository = BackendRule.repository()

    @Test
    fun signedInUserLoadsSprintAndSubscriptionFromServer() {
        val user = backend.store().createUser("09351112233")
        // A paid order for the current sprint is what makes the subscription flag true below.
        backend.store().markOrderPaid(backend.store().placeOrder(user.id, backend.store().currentSprint().id).id)
        backendRule.signIn(user.id)

        ActivityScenario.launch(SplashActivity::class.java).onActivity { activity ->
            // The sprint and the user load side by side: both answers are awaited.
            awaitMainLooper { activity.findViewById<View>(R.id.progress)!!.visibility == View.GONE && repository.getCurrentSprintId() != 0 }

            assertEquals(backend.store().currentSprint().id, repository.getCurrentSprintId())
            assertTrue(repository.isUserHasActiveSubscription())
            // The retry button stays hidden when both loads succeed.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.btnTryAgain)!!.visibility)
            assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun homeWaitsForTheSprintWhenTheUserAnswersFirst() {
        val user = backend.store().createUser("09351112299")
        backendRule.signIn(user.id)
        // The user is loaded through the repository before launch, so it can be passed to the
        // listener by hand.
        val loaded = repository.getUser(user.id).blockingGet()

        ActivityScenario.launch(SplashActivity::class.java).onActivity { activity ->
            // The user's answer comes before the sprint's has been handled.
            PageRequestListener(activity.viewModel, 5).accept(loaded)
            // Right after the user's answer, nothing has been started yet.
            assertNull(shadowOf(activity).peekNextStartedActivity())

            awaitMainLooper { shadowOf(activity).peekNextStartedActivity() != null }
            // By the time an activity starts, the sprint id is kept, so the start came after the
            // sprint.
            assertEquals(backend.store().currentSprint().id, repository.getCurrentSprintId())
        }
    }

    @Test
    fun failedUserLoadOffersRetry() {
        backendRule.signIn(backend.store().createUser("09351112244").id)
        // Overrides the saved id with one that has no user in the store, so loading the user
        // fails.
        repository.saveUserId(999_999)

        ActivityScenario.launch(SplashActivity::class.java).onActivity { activity ->
            awaitMainLooper { activity.findViewById<View>(R.id.btnTryAgain)!!.visibility == View.VISIBLE }

            // The error label shows along with the retry button.
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lblError)!!.visibility)
        }
    }

    @Test
    fun closingTheSplashLetsTheCurrentMonthBeStored() {
        backendRule.signIn(backend.store().createUser("09351112288").id)

        val scenario = ActivityScenario.launch(SplashActivity::class.java)
        // The splash closes as soon as the sprint is kept, while its month is still being written.
        awaitMainLooper { repository.getCurrentSprintId() != 0 }
        scenario.close()
        // Room refuses the main thread.
        val stored = { var month: CurrentMonth? = null; thread { month = repository.getMonthByEndStatus(false) }.join(); month }
        // Passes only if the month, with the current sprint's id, is still written after the
        // splash has closed.
        awaitMainLooper { stored()?.sprintId == backend.store().currentSprint().id }
    }

    /**
     * One backend rule per class, shared by all four tests.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
        private val backend get() = backendRule.server
    }
}
