/*
 * Covers the first-info screen for a subscriber who has signed in without a height or birthday. A
 * helper seeds the store, signs the user in and writes the device's user record before the screen
 * is launched directly. One test fills every field, then checks that each value lands in the store
 * under its own key and in the local record before the screen moves on. The other submits values
 * outside the allowed ranges and checks that the errors show and nothing is stored.
 */
package live.bodygram.android.view.initial_user_info

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.BackendRule
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.R
import live.bodygram.android.dao.entity.User
import live.bodygram.android.view.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A subscribed user who signed in without a height or birthday fills them in: the screen greets
 * them from the stored user, sends the form to the backend stand-in and goes on to the splash.
 */
@RunWith(RobolectricTestRunner::class)
class InitialUserInfoActivityTest {
    private val repository = BackendRule.repository()

    @Test
    fun formIsSentAndLeadsToSplash() {
        val user = signedInUser("09351113344")

        ActivityScenario.launch(InitialUserInfoActivity::class.java).onActivity { activity ->
            awaitMainLooper { activity.userId == user.userId }
            // The name label joins the record's first and last names and adds a fixed suffix.
            assertEquals("Sara Ahmadi the hero", activity.binding.lblName.text.toString())
            assertEquals("09351113344", activity.binding.lblPhoneNumberAmount.text.toString())

            activity.binding.txtHeight.setText("168")
            activity.binding.txtBirthday.setText("1991-03-21")
            activity.binding.txtCity.setText("Shiraz")
            activity.binding.txtCareer.setText("Teacher")
            activity.binding.txtBio.setText("Knee injury in 2020")
            activity.binding.btnSubmit.performClick()
            // isFinishing turning true marks the save as done; the store and record reads below
            // depend on it.
            awaitMainLooper { activity.isFinishing }

            val stored = backend.store().user(user.userId)
            assertEquals(168, stored.height)
            // The date-only birthday is stored with a midnight time appended.
            assertEquals("1991-03-21T00:00", stored.birthDate)
            assertEquals("Shiraz", stored.city)
            // The career and bio fields are kept in the store as job and characteristics.
            assertEquals("Teacher", stored.job)
            assertEquals("Knee injury in 2020", stored.characteristics)
            // The record is read on the io thread because Room refuses queries on the main thread,
            // where this block runs.
            assertEquals(168, repository.getUserRecord().subscribeOn(Schedulers.io()).blockingGet()!!.height)
            assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun heightAndBirthdayOutOfRangeShowTheirErrors() {
        val user = signedInUser("09351113355")

        ActivityScenario.launch(InitialUserInfoActivity::class.java).onActivity { activity ->
            awaitMainLooper { activity.userId == user.userId }
            // Both values lie just outside their ranges: 90 cm is under the 100 minimum, and 1899
            // is before 1900.
            activity.binding.txtHeight.setText("90")
            activity.binding.txtBirthday.setText("1899-12-31")
            activity.binding.btnSubmit.performClick()
            // Idling the looper lets any posted validation work finish before the checks run.
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(View.VISIBLE, activity.binding.layoutHeightError.visibility)
            assertEquals("Enter a height from 100 to 250 cm.", activity.findViewById<TextView>(R.id.lblHeightError)!!.text.toString())
            assertEquals(View.VISIBLE, activity.binding.layoutBirthdaytError.visibility)
            assertEquals("Enter your birthday as yyyy-mm-dd, from 1900 to today.",
                activity.findViewById<TextView>(R.id.lblBirthdayError)!!.text.toString())
            // Height still null in the store shows the invalid form was never sent.
            assertNull(backend.store().user(user.userId).height)
            // The button stays enabled, so the form can be corrected and sent again.
            assertTrue(activity.binding.btnSubmit.isEnabled)
        }
    }

    /** A subscriber signed in as sign-in leaves it, the user kept as the device's record. */
    private fun signedInUser(mobileNumber: String): User {
        val stored = backend.store().createUser(mobileNumber).apply {
            firstName = "Sara"
            lastName = "Ahmadi"
        }
        // A paid order for the current sprint is what makes this user a subscriber.
        backend.store().markOrderPaid(backend.store().placeOrder(stored.id, backend.store().currentSprint().id).id)
        backendRule.signIn(stored.id)
        // The local record is built by hand with the same id, number and names as the stored user.
        val user = User(stored.id, mobileNumber, null, "Sara").apply { lastName = "Ahmadi" }
        // Room refuses the main thread, as the app's own writes do.
        Completable.fromAction { repository.insertUserRecord(user) }.subscribeOn(Schedulers.io()).blockingAwait()
        return user
    }


    /**
     * One backend rule per class, shared by both tests, each of which uses its own mobile number.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
        private val backend get() = backendRule.server
    }
}
