/*
 * Drives the intro survey screen from a launch with the user's name to its end. The test clicks
 * through the survey in Robolectric and reads the Compose semantics tree, through the helpers
 * composeRoot, node, texts, isEnabled and click. It checks that every step greets the user by name
 * and keeps Next disabled until a choice is made. Only the final Start sets the repository's
 * visited flag, finishes the activity and opens HomeActivity.
 */
package live.bodygram.android.view.splash.intro_survey

import android.content.Intent
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import live.bodygram.android.BackendRule
import live.bodygram.android.click
import live.bodygram.android.composeRoot
import live.bodygram.android.isClickable
import live.bodygram.android.isEnabled
import live.bodygram.android.node
import live.bodygram.android.texts
import live.bodygram.android.view.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A new user goes through the four survey steps by their buttons and cards, as the Compose screen
 * shows them (Compose's own test library is not served here, so the test reads and clicks the
 * screen's semantics tree); the last step marks the survey visited and leaves the screen.
 */
@RunWith(RobolectricTestRunner::class)
class IntroSurveyActivityTest {
    /**
     * The test reads this repository's survey-visited flag before and after Start, so the flag's
     * change is what shows the survey was completed.
     */
    private val repository = BackendRule.repository()

    @Test
    fun surveyGreetsByNameAndFinishingMarksItVisited() {
        // The name extra is the only input, and each step's greeting is checked by the "Sara,"
        // prefix it produces.
        val intent = Intent(ApplicationProvider.getApplicationContext(), IntroSurveyActivity::class.java)
            .putExtra(IntroSurveyActivity.EXTRA_NAME, "Sara")
        ActivityScenario.launch<IntroSurveyActivity>(intent).onActivity { activity ->
            val root = composeRoot(activity.window.decorView)

            // Steps 1 and 2: Next waits for a body-type card.
            repeat(2) {
                // Checked on every pass, so both the first and the second step must show the
                // greeting.
                assertTrue(texts(root).any { it.startsWith("Sara,") })
                // A disabled Next proves the step needs a choice before it can move on.
                assertFalse(isEnabled(node(root, "Next")))
                // The body-type cards show no text, so the first clickable textless node in the
                // merged tree is taken as a card.
                click(root.semanticsOwner.getAllSemanticsNodes(true).first { texts(it).isEmpty() && isClickable(it) })
                // After two passes of the loop, the screen is on the third step.
                click(node(root, "Next"))
            }
            // Step 3: Next waits for one of the two answers.
            assertTrue(texts(root).any { it.startsWith("Sara,") })
            assertFalse(isEnabled(node(root, "Next")))
            click(node(root, "Regularly"))
            click(node(root, "Next"))

            // Answering the steps alone leaves the flag unset; only Start sets it.
            assertFalse(repository.isIntroSurveyVisitedBefore())
            click(node(root, "Start"))

            assertTrue(repository.isIntroSurveyVisitedBefore())
            assertTrue(activity.isFinishing)
            // Robolectric records the started intent without launching it, so its component's
            // class name shows where the screen went.
            assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
