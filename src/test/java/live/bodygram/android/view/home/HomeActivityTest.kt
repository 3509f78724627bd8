/*
 * Launches HomeActivity for users created on the class rule's server and checks what Home builds
 * for them. A user without a subscription gets the report, path and free layer tabs, no highlight
 * tab, and the notification prompt. A device id passed to signIn that the server does not know
 * ends up stored with the user's path and the app version. A subscriber started on the report tab
 * reaches the path tab with one tap. The repository flag and ConstantsHolder.selectedTab are
 * global, so they are set before launch for Home to start from.
 */
package live.bodygram.android.view.home

import android.os.Looper
import android.view.View
import androidx.test.core.app.ActivityScenario
import com.google.android.material.bottomnavigation.BottomNavigationView
import live.bodygram.android.BackendRule
import live.bodygram.android.R
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.currentFragment
import live.bodygram.android.view.home.path.PathFragment
import live.bodygram.android.view.home.report.ReportFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ConstantsHolder

/**
 * Home for a signed-in user without a subscription: the tabs it builds, and the device it
 * registers with the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val repository = BackendRule.repository()

    @Test
    fun userWithoutSubscriptionGetsFreeLayerTab() {
        backendRule.signIn(backend.store().createUser("09351112255").id, "0f1e2d3c4b5a6978")

        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            shadowOf(Looper.getMainLooper()).idle()
            val menu = activity.findViewById<BottomNavigationView>(R.id.bottomNavView)!!.menu

            assertTrue(menu.findItem(R.id.report_graph).isVisible)
            assertTrue(menu.findItem(R.id.path_graph).isVisible)
            assertTrue(menu.findItem(R.id.freelayer_graph).isVisible)
            assertFalse(menu.findItem(R.id.highlight_graph).isVisible)
            // One nav host per tab graph: report, path and free layer.
            assertNotNull(activity.supportFragmentManager.findFragmentByTag("bottomNavigation#2"))
            // SDK 35 without the notification permission and no denial yet: the prompt shows.
            assertNotNull(activity.supportFragmentManager.findFragmentByTag("dialog_ask_notification"))
        }
    }

    @Test
    fun unknownDeviceIsRegisteredAfterNotFound() {
        val user = backend.store().createUser("09351112266")
        backendRule.signIn(user.id, "a1b2c3d4e5f60718")

        ActivityScenario.launch(HomeActivity::class.java).onActivity {
            // The update answers 404 and the registration follows, on Rx's io threads.
            val deadline = System.currentTimeMillis() + 10_000
            // Idling drains only the main thread, so the loop also sleeps to let the background
            // requests move on. After ten seconds it falls through, and the assertion below fails
            // with its message.
            while (backend.store().device("a1b2c3d4e5f60718") == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            val device = backend.store().device("a1b2c3d4e5f60718")
            assertNotNull("the device was not registered", device)
            // The device is tied to its user by a path reference; for example, user id 42 gives
            // /users/42.
            assertEquals("/users/${user.id}", device!!["user"])
            assertEquals("7.0.1", device["appVersionName"])
        }
    }

    @Test
    fun subscriberOnTheReportTabSwitchesToThePathAtTheFirstTap() {
        val user = backend.store().createUser("09351112277")
        // The order for the current sprint is placed and marked paid, so the server sees a paying
        // user. The repository flag below sets the same state on the app's side.
        backend.store().markOrderPaid(backend.store().placeOrder(user.id, backend.store().currentSprint().id).id)
        backendRule.signIn(user.id)
        // A subscriber as the splash leaves one, on the report tab (a push may name it); the path
        // is Home's start tab for a subscriber.
        repository.setUserHasActiveSubscription(true)
        // Index 0 is the report tab, the same index the bottomNavigation#0 host and
        // currentFragment(activity, 0) use below.
        ConstantsHolder.selectedTab = 0

        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavView)!!
            // Each tab's nav host is tagged bottomNavigation#<index>. A tab counts as shown while
            // its host is not detached. The !! throws if no host was ever added for that index.
            val shown = { tab: Int -> activity.supportFragmentManager.findFragmentByTag("bottomNavigation#$tab")!!.isDetached.not() }
            // A view on the report fragment shows that Home kept selectedTab instead of its
            // subscriber start tab, the path.
            awaitMainLooper { (currentFragment(activity, 0) as? ReportFragment)?.view != null }
            assertEquals(R.id.report_graph, bar.selectedItemId)
            assertFalse(shown(1))

            bar.findViewById<View>(R.id.path_graph)!!.performClick()
            // Both conditions must hold: the path host is attached and its PathFragment has a
            // view. Only then do the assertions see the finished switch.
            awaitMainLooper { shown(1) && (currentFragment(activity, 1) as? PathFragment)?.view != null }
            assertEquals(R.id.path_graph, bar.selectedItemId)
            assertFalse(shown(0))
        }
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
        private val backend get() = backendRule.server
    }
}
