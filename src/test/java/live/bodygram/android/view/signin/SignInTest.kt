/*
 * Walks a fresh install through sign-in against the shared backend rule. nextStarted launches an
 * activity and returns the first intent it starts, which shows where the splash routes before and
 * after the intro. The sign-in screen hosts its mobile and code steps in a navigation host, and
 * step reads the one on screen, so each wait is on that fragment changing type. The code is read
 * back from the store, and success is checked through the repository's saved id, token and local
 * record. Failures are checked as field errors, with no token saved.
 */
package live.bodygram.android.view.signin

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import live.bodygram.android.BackendRule
import live.bodygram.android.composeRoot
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.R
import live.bodygram.android.view.signin.freelayer_users_inital_info.UserFreelayerInitialInfoActivity
import live.bodygram.android.view.signin.mobile.MobileFragment
import live.bodygram.android.view.signin.otp.OtpFragment
import live.bodygram.android.view.splash.SplashActivity
import live.bodygram.android.view.splash.intro.IntroActivity
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A new install from the launcher: the intro, the mobile number, the code that the stand-in sent,
 * and the screen that the signed-in user is sent to.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val repository = BackendRule.repository()

    @Test
    fun newUserGoesFromIntroThroughCodeToNameForm() {
        // With nothing saved yet, the splash starts the intro.
        assertEquals(IntroActivity::class.java.name, nextStarted(SplashActivity::class.java).component!!.className)
        ActivityScenario.launch(IntroActivity::class.java).onActivity { activity ->
            val start = composeRoot(activity.window.decorView)
            start.semanticsOwner.getAllSemanticsNodes(true)
                .first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == activity.getString(R.string.intro_start) }
                .config[SemanticsActions.OnClick].action!!.invoke()
            assertEquals(SignInActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
        // Tapping start marks the intro as seen, which is why the splash now goes to sign-in
        // instead.
        assertTrue(repository.isIntroVisitedBefore())
        assertEquals(SignInActivity::class.java.name, nextStarted(SplashActivity::class.java).component!!.className)

        ActivityScenario.launch(SignInActivity::class.java).onActivity { activity ->
            val mobile = step(activity) as MobileFragment
            mobile.binding.phoneInput.setText("09121234567")
            mobile.binding.continueButton.performClick()
            // Reaching the code step means the number was accepted.
            awaitMainLooper { step(activity) is OtpFragment }

            val otp = step(activity) as OtpFragment
            // The code typed is the last one the store issued for this number.
            otp.binding.codeInput.setText(backend.store().lastOtpCode("09121234567"))
            otp.binding.continueButton.performClick()
            awaitMainLooper { shadowOf(activity).peekNextStartedActivity() != null }

            assertEquals(UserFreelayerInitialInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            val user = backend.store().userByMobileNumber("09121234567")
            assertEquals(user.id, repository.getUserId())
            // The saved token must resolve in the store to the same user id.
            assertEquals(user.id, backend.store().token(repository.getAccessToken()).userId)
            // The Room query runs on the io thread because Room refuses the main thread.
            assertEquals("09121234567", repository.getUserRecord().subscribeOn(Schedulers.io()).blockingGet()!!.mobileNumber)
        }
    }

    @Test
    fun shortNumberAndWrongCodeShowTheirErrors() {
        ActivityScenario.launch(SignInActivity::class.java).onActivity { activity ->
            val mobile = step(activity) as MobileFragment
            mobile.binding.phoneInput.setText("0912")
            mobile.binding.continueButton.performClick()
            // A four-digit number is refused on the device and shows the field's error.
            assertEquals(activity.getString(R.string.mobile_wrong), mobile.binding.phoneLayout.error)

            mobile.binding.phoneInput.setText("09127654321")
            mobile.binding.continueButton.performClick()
            awaitMainLooper { step(activity) is OtpFragment }
            val otp = step(activity) as OtpFragment
            // Picks a code that surely differs from the one sent: 000000, or 111111 if 000000
            // happened to be the code.
            otp.binding.codeInput.setText("000000".takeIf { it != backend.store().lastOtpCode("09127654321") } ?: "111111")
            otp.binding.continueButton.performClick()
            awaitMainLooper { otp.binding.codeLayout.error != null }

            assertEquals(activity.getString(R.string.otp_wrong), otp.binding.codeLayout.error)
            // The access token stays empty after a wrong code.
            assertEquals("", repository.getAccessToken())
        }
    }

    /**
     * The container holds a navigation host, and its primary navigation fragment is the step on
     * screen.
     */
    private fun step(activity: SignInActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment

    /**
     * Launches the given activity, waits until it starts another one, and returns that intent; the
     * !! holds because the wait only ends once such an intent exists.
     */
    private fun nextStarted(activity: Class<out android.app.Activity>): Intent {
        var started: Intent? = null
        ActivityScenario.launch(activity).onActivity {
            awaitMainLooper { shadowOf(it).peekNextStartedActivity() != null }
            started = shadowOf(it).nextStartedActivity
        }
        return started!!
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
