/*
 * Drives GapActivity against the class rule's server. Each test creates a user and signs in; the
 * first also seeds a sprint report and saves the current sprint id in the repository before
 * launching. The success path waits for loading to end, types a comment, clicks send, and then
 * waits until the backend's report carries the comment and a success toast shows. The second test
 * saves no sprint id, and expects the no-report toast and a disabled send button.
 */
package live.bodygram.android.view.gap

import androidx.test.core.app.ActivityScenario
import live.bodygram.android.BackendRule
import live.bodygram.android.R
import live.bodygram.android.awaitMainLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The comment on the current sprint's report: sent to the report, and refused when there is no
 * current sprint to comment on.
 */
@RunWith(RobolectricTestRunner::class)
class GapActivityTest {
    private val repository = BackendRule.repository()

    @Test
    fun commentReachesTheSprintReport() {
        val user = backend.store().createUser("09351116622")
        backendRule.signIn(user.id)
        val sprint = backend.store().currentSprint()
        val report = backend.store().createSprintReport(user.id, sprint.id)
        // The second test skips this step, and it gets the no-report toast and a disabled send
        // button.
        repository.saveCurrentSprintId(sprint.id)

        ActivityScenario.launch(GapActivity::class.java).onActivity { activity ->
            awaitMainLooper { activity.binding.loading.visibility != android.view.View.VISIBLE }
            activity.binding.commentEditText.setText("More stretching, please")
            activity.binding.sendButton.performClick()
            // report is the object the backend updates when the request lands, so this polls until
            // the background write shows up.
            awaitMainLooper { report.comment != null }

            assertEquals("More stretching, please", report.comment)
            awaitMainLooper { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.sent_successful) }
        }
    }

    @Test
    fun withoutACurrentSprintNothingCanBeSent() {
        backendRule.signIn(backend.store().createUser("09351116633").id)

        ActivityScenario.launch(GapActivity::class.java).onActivity { activity ->
            awaitMainLooper { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(activity.getString(R.string.gap_no_report), ShadowToast.getTextOfLatestToast())
            assertFalse(activity.binding.sendButton.isEnabled)
        }
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
        private val backend get() = backendRule.server
    }
}
