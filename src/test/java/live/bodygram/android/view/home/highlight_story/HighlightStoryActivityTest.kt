/*
 * Drives a subscriber from Home's path tab into the highlight story screen and through its pages,
 * then checks the ways the screen closes. One BackendRule is shared by the whole class: its
 * server's store seeds users, orders and highlights, and its signIn makes later launches act as
 * that user. The first test only captures the Intent that the path starts, then launches
 * HighlightStoryActivity with it itself, so the story gets exactly the extras Home put in. The
 * await helper polls a condition while idling Compose, because the screen's data arrives on other
 * threads.
 */
package live.bodygram.android.view.home.highlight_story

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import live.bodygram.android.BackendRule
import live.bodygram.android.currentFragment
import live.bodygram.android.click
import live.bodygram.android.composeRoot
import live.bodygram.android.idleCompose
import live.bodygram.android.node
import live.bodygram.android.texts
import live.bodygram.android.view.home.HomeActivity
import live.bodygram.android.view.home.path.PathFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ConstantsHolder

/**
 * A subscriber taps a highlight on the path and watches its story: the stand-in's photos page by
 * page, on into the next highlight and back, and the story closes after the last page.
 */
@RunWith(RobolectricTestRunner::class)
class HighlightStoryActivityTest {
    /**
     * A getter, so each use asks the class rule's server for its store at that moment rather than
     * holding one taken when the test instance was built.
     */
    private val store get() = backendRule.server.store()

    @Test
    fun pathHighlightOpensStoryThatStepsThroughPostsAndHighlights() {
        val user = store.createUser("09351114411")
        // An order for the current sprint, marked paid, is what makes this user a subscriber.
        store.markOrderPaid(store.placeOrder(user.id, store.currentSprint().id).id)
        backendRule.signIn(user.id)
        // Home opens on the path tab.
        ConstantsHolder.selectedTab = 1

        // Filled inside onActivity and read after it, because the story runs as its own scenario
        // rather than from Home.
        var story: Intent? = null
        ActivityScenario.launch(HomeActivity::class.java).onActivity { home ->
            await { currentFragment(home, 1) is PathFragment }
            val path = currentFragment(home, 1) as PathFragment
            // Waits both for the compose view to be visible and for it to hold some text, since a
            // click before the highlights load would find no "Week one" node.
            await { path.binding!!.composeView.visibility == View.VISIBLE && texts(composeRoot(path.binding!!.composeView)).isNotEmpty() }
            val row = composeRoot(path.binding!!.composeView)
            click(node(row, "Week one"))
            // Robolectric records started activities instead of running them; nextStartedActivity
            // takes one off that record, so it is null if the click started nothing, and the
            // asserts below then fail.
            story = shadowOf(home).nextStartedActivity
        }
        assertEquals(HighlightStoryActivity::class.java.name, story!!.component!!.className)
        // Default 0 makes a missing extra fail the check rather than pass it.
        assertEquals(1, story!!.getIntExtra("highlight_id", 0))

        ActivityScenario.launch<HighlightStoryActivity>(story).onActivity { activity ->
            val root = composeRoot(activity.window.decorView)
            // The counter is page over page count of the current highlight, so "1/2" is the first
            // of its two posts.
            await { "1/2" in texts(root) }
            assertTrue("Week one" in texts(root))
            // The pages are the stand-in's photos of that highlight, and the first one is drawn.
            assertEquals(store.highlightPostsJson(1).map { (it["attachment"] as Map<*, *>)["url"] },
                activity.getViewModel().state.value.items.map { it.attachment?.url })
            await { imageView(activity.window.decorView)?.drawable != null }

            click(node(root, "Next"))
            assertTrue("2/2" in texts(root))
            // After its last page the story goes on to the next highlight.
            click(node(root, "Next"))
            // Awaited because the next highlight's posts load from the server; "Before and after"
            // has a single post, hence "1/1".
            await { "Before and after" in texts(root) && "1/1" in texts(root) }
            // Back from the first page of a highlight is the last page of the one before.
            click(node(root, "Previous"))
            await { "Week one" in texts(root) && "2/2" in texts(root) }

            click(node(root, "Next"))
            await { "1/1" in texts(root) }
            // The last page of the last highlight still leaves the screen open; only the next Next
            // ends it.
            assertFalse(activity.isFinishing)
            // Past the last page of the last highlight the story closes.
            click(node(root, "Next"))
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun closeButtonClosesAndNoHighlightIdClosesAtOnce() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Without a highlight id the screen ends before it shows anything.
        ActivityScenario.launch<HighlightStoryActivity>(Intent(context, HighlightStoryActivity::class.java)).use { scenario ->
            assertEquals(Lifecycle.State.DESTROYED, scenario.state)
        }
        // This user has no paid order; only the sign-in is needed for highlight 2 to load.
        val user = store.createUser("09351114422")
        backendRule.signIn(user.id)
        val intent = Intent(context, HighlightStoryActivity::class.java)
            .putExtra("highlight_id", 2).putExtra("highlight_title", "Before and after")
        ActivityScenario.launch<HighlightStoryActivity>(intent).onActivity { activity ->
            val root = composeRoot(activity.window.decorView)
            await { "1/1" in texts(root) }
            click(node(root, "Close"))
            assertTrue(activity.isFinishing)
        }
    }

    /**
     * Depth-first search of the view tree: children are tried in index order, the first ImageView
     * met is returned, and null comes back when there is none.
     */
    private fun imageView(view: View): ImageView? = when (view) {
        is ImageView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { imageView(view.getChildAt(it)) }
        else -> null
    }

    /** Waits for the stand-in's answers, which come on other threads, letting frames pass. */
    private fun await(done: () -> Boolean) {
        // A ten-second limit: each round idles Compose and sleeps 20 ms, so about 500 rounds at
        // most.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            idleCompose()
            Thread.sleep(20)
        }
        // Checked once more after the loop, so a timeout fails with this message instead of
        // returning quietly.
        assertTrue("the screen did not get its answer", done())
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
    }
}
