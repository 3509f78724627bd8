/*
 * Launches the name screen for a user signed in without names and checks both outcomes of a
 * submit. On success, the names reach the store and the device's user record, and the next screen
 * gets the first name as an extra. With an empty first name, only its own error shows, nothing is
 * sent, and the error clears once the field is typed into.
 */
package live.bodygram.android.view.signin.freelayer_users_inital_info

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.BackendRule
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.R
import live.bodygram.android.view.splash.intro_survey.IntroSurveyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A new user names themselves: the names go to the backend stand-in and the user that it answers
 * is kept as the device's user record.
 */
@RunWith(RobolectricTestRunner::class)
class UserFreelayerInitialInfoActivityTest {
    private val repository = BackendRule.repository()

    @Test
    fun namesAreSentAndStored() {
        val user = backend.store().createUser("09351112255")
        backendRule.signIn(user.id)

        ActivityScenario.launch(UserFreelayerInitialInfoActivity::class.java).onActivity { activity ->
            // The logo shows.
            assertTrue(activity.findViewById<ImageView>(R.id.imgLogo)!!.drawable.intrinsicWidth > 0)
            activity.binding.txtName.setText("Sara")
            // The surname carries a space and a digit that the stored value lacks.
            activity.binding.txtFamily.setText("Ahmadi 2")
            activity.binding.btnSubmit.performClick()
            // Waits for the next activity to start; the store checks below run after it.
            awaitMainLooper { shadowOf(activity).peekNextStartedActivity() != null }

            val next = shadowOf(activity).nextStartedActivity
            assertEquals(IntroSurveyActivity::class.java.name, next.component!!.className)
            // The survey screen gets only the first name, under its EXTRA_NAME key.
            assertEquals("Sara", next.getStringExtra(IntroSurveyActivity.EXTRA_NAME))

            // The name filter dropped the digit as it was typed.
            assertEquals("Ahmadi", backend.store().user(user.id).lastName)
            assertEquals("Sara", backend.store().user(user.id).firstName)
            // The record is read on the io thread and carries the filtered surname, the same as
            // the store.
            val record = repository.getUserRecord().subscribeOn(Schedulers.io()).blockingGet()!!
            assertEquals(user.id, record.userId)
            assertEquals("Sara", record.firstName)
            assertEquals("Ahmadi", record.lastName)
        }
    }

    @Test
    fun emptyNameShowsItsErrorAndSendsNothing() {
        val user = backend.store().createUser("09351112266")
        backendRule.signIn(user.id)

        ActivityScenario.launch(UserFreelayerInitialInfoActivity::class.java).onActivity { activity ->
            activity.binding.txtFamily.setText("Ahmadi")
            activity.binding.btnSubmit.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(View.VISIBLE, activity.binding.layoutNameError.visibility)
            assertEquals("Enter your name.", activity.findViewById<TextView>(R.id.lblNameError)!!.text.toString())
            assertEquals(View.GONE, activity.binding.layoutFamilyError.visibility)
            // lastName still null in the store shows nothing was sent, not even the valid surname.
            assertNull(backend.store().user(user.id).lastName)

            // Typing in the field takes its error away.
            activity.binding.txtName.setText("Sara")
            // setText runs the field's text watchers at once, so the error is gone without idling
            // the looper.
            assertEquals(View.GONE, activity.binding.layoutNameError.visibility)
        }
    }


    /**
     * One backend rule per class, shared by both tests.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
        private val backend get() = backendRule.server
    }
}
