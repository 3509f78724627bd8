/*
 * Test helpers that start a backend server for each use of the rule and point the app's API base
 * URL at it through a system property. They can also put a signed-in user into the app's own
 * repository, find the screen a home tab shows, and pump the main looper until a condition holds.
 * As a JUnit ExternalResource, before runs ahead of the test or class it wraps, and after runs
 * even when that test fails.
 */
package live.bodygram.android

import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.view.home.HomeActivity
import live.bodygram.backend.BackendServer
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * The backend stand-in for a test class, on a free port of this machine, with the app's API base
 * URL pointed at it before the application's component is built.
 */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        // Port 0 lets the system pick any free port, so parallel runs do not collide on a fixed
        // one.
        server = BackendServer.start(0)
        System.setProperty("bodygram.api.url", server.url())
    }

    /**
     * A signed-in user, as the sign-in leaves one: tokens from the stand-in and the user's id, on a
     * device with an Android id (every real device has one; home registers the device by it).
     */
    fun signIn(userId: Int, androidId: String = "device$userId") {
        // Written through the application's content resolver. The default id is "device" plus the
        // user id, so user 7 gets device7.
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<Application>().contentResolver,
            Settings.Secure.ANDROID_ID, androidId)
        val repository = repository()
        // Both tokens are issued by the server's own store for this user id, so the server itself
        // created them.
        repository.saveAccessToken(server.store().issueAccessToken(userId))
        repository.saveRefreshToken(server.store().issueRefreshToken(userId))
        repository.saveUserId(userId)
    }

    override fun after() {
        server.stop()
        // Cleared after the server stops, so a later test class without this rule is not sent to a
        // closed port.
        System.clearProperty("bodygram.api.url")
    }

    companion object {
        /** The repository of the running application's component. */
        fun repository(): DataRepository = (ApplicationProvider.getApplicationContext<BodygramApplication>()
            .generatedComponent() as DaggerBodygramApplication_HiltComponents_SingletonC).dataRepository()
    }
}

/** The screen that a home tab (0 report, 1 path, 2 free layer) shows now. */
fun currentFragment(activity: HomeActivity, tab: Int): Fragment? =
    activity.supportFragmentManager.findFragmentByTag("bottomNavigation#$tab")
        ?.childFragmentManager?.primaryNavigationFragment

/**
 * The app's requests run on Rx's io threads and answer on the main looper, which a test drives
 * until the screen shows their outcome.
 */
fun awaitMainLooper(done: () -> Boolean) {
    // A deadline of ten seconds of wall-clock time; idle() does not move the looper's clock.
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        // idle runs everything already due on the paused main looper, including answers that io
        // threads posted since the last pass.
        shadowOf(Looper.getMainLooper()).idle()
        // The short sleep gives the io threads time to post their answers between passes.
        Thread.sleep(20)
    }
    // Checked once more after the loop, so a timeout fails with this message instead of passing
    // silently.
    assertTrue("the screen did not get its answer", done())
}
