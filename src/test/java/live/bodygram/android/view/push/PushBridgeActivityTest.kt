/*
 * Builds PushBridgeActivity with notification extras and checks where it sends the user. A tab
 * given as a string extra is parsed into the shared ConstantsHolder tab before the splash starts.
 * A link extra takes precedence: it opens as a view intent, and the tab is left as it was.
 */
package live.bodygram.android.view.push

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import live.bodygram.android.view.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ConstantsHolder

/**
 * A notification tap's target: a tab opens the app at the splash with that tab preset, a link
 * opens the link.
 */
@RunWith(RobolectricTestRunner::class)
class PushBridgeActivityTest {
    /**
     * Each test adds its extras through the receiver lambda to an explicit intent for the bridge.
     */
    private fun bridge(extras: Intent.() -> Unit) =
        Intent(ApplicationProvider.getApplicationContext(), PushBridgeActivity::class.java).apply(extras)

    @Test
    fun selectedTabStartsSplashWithTheTab() {
        // The holder is static and outlives a single test, so it is reset to 0 to make the change
        // to 2 visible.
        ConstantsHolder.selectedTab = 0
        val activity = Robolectric.buildActivity(PushBridgeActivity::class.java, bridge { putExtra("selected_tab", "2") }).create().get()

        assertEquals(2, ConstantsHolder.selectedTab)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun linkOpensTheLinkInsteadOfTheTab() {
        ConstantsHolder.selectedTab = 0
        val activity = Robolectric.buildActivity(PushBridgeActivity::class.java, bridge {
            putExtra("link", "https://bodygram.example/offer")
            putExtra("selected_tab", "2")
        }).create().get()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://bodygram.example/offer", started.dataString)
        // The tab stays 0 even though the extra says 2, so the link path never touches the tab.
        assertEquals(0, ConstantsHolder.selectedTab)
    }
}
