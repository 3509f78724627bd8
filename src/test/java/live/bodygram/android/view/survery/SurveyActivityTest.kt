/*
 * Checks that the survey screen sends the user's answer and replaces it when another option is
 * picked. The answers are read straight from the server's store, matched on the user's response
 * id, and compared with the RadioButton ids.
 */
package live.bodygram.android.view.survery

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.test.core.app.ActivityScenario
import live.bodygram.android.BackendRule
import live.bodygram.android.R
import live.bodygram.android.awaitMainLooper
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The survey of the current sprint: a checked option is sent as the user's answer, and another
 * option checked on the same question replaces it.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyActivityTest {
    @Test
    fun checkedOptionIsSentAndAChangeReplacesIt() {
        // The survey loads its questions for the user who is signed in here.
        val user = backend.store().createUser("09351116611")
        backendRule.signIn(user.id)

        ActivityScenario.launch(SurveyActivity::class.java).onActivity { activity ->
            val options = activity.findViewById<RadioGroup>(R.id.rdgQuestions)!!
            // Two options at least, because the test checks the first and then the second.
            awaitMainLooper { options.childCount > 1 }
            val response = backend.store().responseOf(user.id)
            // Each answer is a row: index 0 holds the response id and index 2 holds the chosen
            // option's id, compared here with the RadioButton's id.
            val answered = { backend.store().answers.values.filter { it[0] == response }.map { it[2] } }

            (options.getChildAt(0) as RadioButton).performClick()
            // The screen has taken the answer once Next opens.
            awaitMainLooper { answered().isNotEmpty() && activity.findViewById<View>(R.id.btnNextQuestion)!!.isEnabled }
            assertEquals(listOf(options.getChildAt(0).id), answered())

            (options.getChildAt(1) as RadioButton).performClick()
            awaitMainLooper { answered() == listOf(options.getChildAt(1).id) }
            // Exactly one answer for the response, so the change replaced the first answer and did
            // not add a second.
            assertEquals(1, backend.store().answers.values.count { it[0] == response })
        }
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
        /**
         * The getter goes through the class rule each time, so it uses the rule's current server.
         */
        private val backend get() = backendRule.server
    }
}
