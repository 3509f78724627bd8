/*
 * Adds LiveClassFragment straight onto Home's content for a signed-in user and checks which of its
 * two panels ends up visible. showLiveClass signs in, launches Home and adds the fragment
 * synchronously, then hands the activity and the fragment's view to each test's check. Each check
 * waits on the main looper for the load to settle. One test uses a stored user and also checks the
 * cover's height; the other signs in with an id that has no user and expects the server error
 * text.
 */
package live.bodygram.android.view.home.live_class

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import live.bodygram.android.BackendRule
import live.bodygram.android.R
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.view.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The live class loads the signed-in user from the stand-in through its Koin view model and then
 * shows its content. No tab or screen of the present code names an entry to it, so the test hosts
 * it in Home.
 */
@RunWith(RobolectricTestRunner::class)
class LiveClassFragmentTest {
    private val store get() = backendRule.server.store()

    @Test
    fun showsTheClassOnceTheUserIsLoaded() {
        val user = store.createUser("09351117711")
        showLiveClass(user.id) { activity, view ->
            val content = view.findViewById<View>(R.id.nestedScrollviewContent)!!
            awaitMainLooper { content.visibility == View.VISIBLE }
            // Content and error are exclusive: a successful load leaves the error panel gone.
            assertEquals(View.GONE, view.findViewById<View>(R.id.layoutError)!!.visibility)
            // The cover is as tall as the screen is wide less 80dp.
            val metrics = activity.resources.displayMetrics
            // Worked example: at density 2 on a 720 px wide screen, 80dp is 160 px, so the cover
            // should be 560 px; toInt truncates any fraction, so the fragment's own result must
            // round the same way for the equality to hold.
            val expected = (metrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, metrics)).toInt()
            assertEquals(expected, view.findViewById<View>(R.id.imgCover)!!.layoutParams.height)
        }
    }

    @Test
    fun showsTheErrorWhenTheUserIsNotFound() {
        // Tokens for an id that the stand-in holds no user for: GET /users/{id} answers 404.
        showLiveClass(987654) { activity, view ->
            val error = view.findViewById<View>(R.id.layoutError)!!
            awaitMainLooper { error.visibility == View.VISIBLE }
            assertEquals(View.GONE, view.findViewById<View>(R.id.nestedScrollviewContent)!!.visibility)
            // The 404 shows the general server error message, not a text of its own.
            assertEquals(activity.getString(R.string.ERR_SERVER_ERROR),
                error.findViewById<TextView>(R.id.lbl_error_message)!!.text.toString())
        }
    }

    /** Signs in as userId and shows the live class in Home. */
    private fun showLiveClass(userId: Int, check: (HomeActivity, View) -> Unit) {
        backendRule.signIn(userId)
        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            val fragment = LiveClassFragment()
            // commitNow creates the view before requireView is called on the next line.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            check(activity, fragment.requireView())
        }
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
    }
}
