package live.bodygram.android.view.home.highlight_admin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import java.io.File
import live.bodygram.android.BackendRule
import live.bodygram.android.click
import live.bodygram.android.R
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.view.home.HomeActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The highlight admin lists the stand-in's highlights, opens one with its story photos, uploads a
 * new photo picked from the gallery, and saves a new order. Home shows its tab only when
 * hasHighlightEnabled(), which nothing turns on, so the test hosts the tab's graph in Home.
 */
@RunWith(RobolectricTestRunner::class)
class HighlightAdminTest {
    private val store get() = backendRule.server.store()

    @Test
    fun opensAHighlightAndUploadsAStoryPhoto() {
        showHighlights("09351118811") { activity, host ->
            click(nodeWithText(activity, "Week one"))
            awaitMainLooper { host.childFragmentManager.primaryNavigationFragment is HighlightItemEditorFragment }
            awaitMainLooper { storyUrls(activity).size == 2 }
            assertEquals(listOf("highlight-1.png", "highlight-2.png"), storyUrls(activity).map { it.substringAfterLast('/') })

            click(nodeWithText(activity, activity.getString(R.string.highlight_add_story)))
            val pick = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
            val photo = File(activity.cacheDir, "new-story.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 0, 1, 2, 3, -1)) }
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

            awaitMainLooper { storyUrls(activity).size == 3 }
            val uploaded = store.highlightPostsJson(1).last()
            assertEquals(3, uploaded["position"])
            val url = (uploaded["attachment"] as Map<*, *>)["url"] as String
            assertEquals(url, storyUrls(activity).last())
            assertArrayEquals(photo.readBytes(), store.media(url.substringAfterLast('/')))
        }
    }

    @Test
    fun movesAHighlightDownAndSavesTheOrder() {
        showHighlights("09351118822") { activity, _ ->
            val before = store.highlights.map { it["title"] as String }
            val down = activity.getString(R.string.highlight_move_down)
            click(nodes(activity).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(down) == true })
            awaitMainLooper { nodes(activity).any { text(it) == activity.getString(R.string.save) } }

            click(nodeWithText(activity, activity.getString(R.string.save)))
            awaitMainLooper { store.highlights.map { it["title"] } == listOf(before[1], before[0]) + before.drop(2) }
            awaitMainLooper { nodes(activity).none { text(it) == activity.getString(R.string.save) } }
        }
    }

    /** Signs in and shows the highlights tab's graph in Home once its list has loaded. */
    private fun showHighlights(mobileNumber: String, check: (HomeActivity, NavHostFragment) -> Unit) {
        val user = store.createUser(mobileNumber)
        backendRule.signIn(user.id)
        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            val host = NavHostFragment.create(R.xml.highlight_graph)
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
            awaitMainLooper { (host.childFragmentManager.primaryNavigationFragment as? HighlightItemsFragment)?.view != null }
            awaitMainLooper { nodes(activity).any { text(it) == "Week one" } }
            check(activity, host)
        }
    }

    /** The story photos' addresses that the editor shows. */
    private fun storyUrls(activity: HomeActivity) = nodes(activity).mapNotNull(::text).filter { it.contains("/media/") }

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString()

    private fun nodeWithText(activity: HomeActivity, value: String) = nodes(activity).first { text(it) == value }

    /** The nodes of the Compose view that is shown now (the tab's screen, added last). */
    private fun nodes(activity: HomeActivity): List<SemanticsNode> =
        composeRoots(activity.findViewById<View>(android.R.id.content)!!).last().semanticsOwner.getAllSemanticsNodes(true)

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> if (view.isShown) listOf(view) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)!!) }
        else -> emptyList()
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
    }
}
