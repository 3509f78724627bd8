/*
 * Tests the highlight admin screens by adding the highlight graph in a NavHostFragment over Home's
 * content. Its Compose UI is then driven through semantics nodes, not views. showHighlights
 * creates a user, signs in, adds the host and waits for the list to show a known highlight before
 * running the test's checks. nodes collects the semantics of the last shown Compose root, and
 * click, text and description act on those nodes. Tests confirm requests by waiting on the nav
 * host's primary fragment and on the store's highlights, posts and media. The store lives for the
 * whole class, so tests that need a fixed state use their own highlight or remove what they add.
 */
package live.bodygram.android.view.home.highlight_admin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import java.io.File
import live.bodygram.android.BackendRule
import live.bodygram.android.click
import live.bodygram.android.isEnabled
import live.bodygram.android.R
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.idleCompose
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
 * new photo picked from the gallery, reorders and deletes its photos, saves a new order of the
 * highlights, and creates, publishes and unpublishes a highlight. Home shows its tab only when
 * hasHighlightEnabled(), which nothing turns on, so the test hosts the tab's graph in Home.
 */
@RunWith(RobolectricTestRunner::class)
class HighlightAdminTest {
    /**
     * A getter, so every use reads the rule's server store as it is then.
     */
    private val store get() = backendRule.server.store()

    @Test
    fun opensAHighlightAndUploadsAStoryPhoto() {
        showHighlights("09351118811") { activity, host ->
            click(nodeWithText(activity, "Week one"))
            // The navigation library makes the current destination the host's primary navigation
            // fragment, so this shows that the editor opened.
            awaitMainLooper { host.childFragmentManager.primaryNavigationFragment is HighlightItemEditorFragment }
            // The editor loads the photos after it opens, so their count gets its own wait.
            awaitMainLooper { storyUrls(activity).size == 2 }
            // Only the part after the last slash is compared, because the full address also
            // includes the server's base.
            assertEquals(listOf("highlight-1.png", "highlight-2.png"), storyUrls(activity).map { it.substringAfterLast('/') })

            click(nodeWithText(activity, activity.getString(R.string.highlight_add_story)))
            // Robolectric records the started activity instead of opening a picker. The intent is
            // taken here so a result can be returned for it.
            val pick = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
            // The picked photo is a real file in the cache dir, returned by file Uri. The upload
            // therefore reads bytes that can be compared at the end.
            val photo = File(activity.cacheDir, "new-story.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 0, 1, 2, 3, -1)) }
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

            awaitMainLooper { storyUrls(activity).size == 3 }
            // The last post of highlight 1 is the new one. Its position, 3, follows the two photos
            // it already had.
            val uploaded = store.highlightPostsJson(1).last()
            assertEquals(3, uploaded["position"])
            val url = (uploaded["attachment"] as Map<*, *>)["url"] as String
            assertEquals(url, storyUrls(activity).last())
            // The server stored bytes under the URL's file name, and these must equal the file's,
            // so the upload sent the picked content unchanged.
            assertArrayEquals(photo.readBytes(), store.media(url.substringAfterLast('/')))
        }
    }

    @Test
    fun uploadsANewCoverAndSavesIt() {
        // A highlight of its own, so that no other test sees its cover among the story photos.
        store.saveHighlight(null, mapOf("title" to "Cover test"))
        showHighlights("09351118855") { activity, host ->
            click(nodeWithText(activity, "Cover test"))
            awaitMainLooper { host.childFragmentManager.primaryNavigationFragment is HighlightItemEditorFragment }
            // The cover has no text, so it is found by its content description.
            click(nodes(activity).first { description(it) == activity.getString(R.string.highlight_cover) })
            val pick = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
            val photo = File(activity.cacheDir, "new-cover.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 9, 8, 7)) }
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

            // The cover goes up (POST /highlight/highlight_attachment_photos), and the highlight
            // takes it when saved (PUT /highlights/{id}); Save waits for the upload.
            awaitMainLooper { nodes(activity).any { text(it) == activity.getString(R.string.save) && isEnabled(it) } }
            click(nodeWithText(activity, activity.getString(R.string.save)))
            // The as? casts make the condition false instead of throwing while the cover is
            // missing or still the old one. The wait ends once the cover URL names the new file.
            awaitMainLooper { ((store.highlights.single { it["title"] == "Cover test" }["cover"] as? Map<*, *>)?.get("url") as? String)?.contains("new-cover") == true }
            val url = (store.highlights.single { it["title"] == "Cover test" }["cover"] as Map<*, *>)["url"] as String
            assertArrayEquals(photo.readBytes(), store.media(url.substringAfterLast('/')))
        }
    }

    @Test
    fun movesAHighlightDownAndSavesTheOrder() {
        showHighlights("09351118822") { activity, _ ->
            val before = store.highlights.map { it["title"] as String }
            val down = activity.getString(R.string.highlight_move_down)
            // first takes the top highlight's move-down button, so the first and second highlights
            // change places.
            click(nodes(activity).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(down) == true })
            // Save shows once the order has changed. The last wait checks that it goes away after
            // saving.
            awaitMainLooper { nodes(activity).any { text(it) == activity.getString(R.string.save) } }

            click(nodeWithText(activity, activity.getString(R.string.save)))
            // Reads the list under the store's lock while the server thread rewrites the order.
            awaitMainLooper { synchronized(store) { store.highlights.map { it["title"] } } == listOf(before[1], before[0]) + before.drop(2) }
            awaitMainLooper { nodes(activity).none { text(it) == activity.getString(R.string.save) } }
        }
    }

    @Test
    fun createsAHighlightThenUnpublishesIt() {
        showHighlights("09351118833") { activity, host ->
            click(nodeWithText(activity, activity.getString(R.string.highlight_new)))
            awaitMainLooper { host.childFragmentManager.primaryNavigationFragment is HighlightItemEditorFragment }
            val title = nodes(activity).first { description(it).contains(activity.getString(R.string.highlight_title_label)) }
            // Sets the title by calling the field's SetText semantics action directly, since the
            // test has no keyboard input.
            title.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Recipes"))
            click(nodeWithText(activity, activity.getString(R.string.save)))
            // Saved (POST /highlights), the editor closes to the list, which shows it.
            awaitMainLooper { host.childFragmentManager.primaryNavigationFragment is HighlightItemsFragment && nodes(activity).any { text(it) == "Recipes" } }
            val created = store.highlights.single { it["title"] == "Recipes" }
            // A new highlight is stored as published, which gives the switch below something to
            // turn off.
            assertEquals(true, created["isPublished"])

            click(nodeWithText(activity, "Recipes"))
            awaitMainLooper { host.childFragmentManager.primaryNavigationFragment is HighlightItemEditorFragment }
            awaitMainLooper { nodes(activity).any { description(it).contains(activity.getString(R.string.highlight_published)) } }
            // The switch saves at once (PUT /highlights/{id}).
            click(nodes(activity).first { description(it).contains(activity.getString(R.string.highlight_published)) })
            // created is the store's own map, so this sees the PUT change it in place.
            awaitMainLooper { created["isPublished"] == false }
            awaitMainLooper { host.childFragmentManager.primaryNavigationFragment is HighlightItemsFragment }
        }
    }

    @Test
    fun reordersAHighlightsPhotosAndDeletesOne() {
        // The second highlight, which no other test changes, gets a second photo.
        store.addHighlightPhoto(2, 0x8E44AD)
        showHighlights("09351118844") { activity, host ->
            click(nodeWithText(activity, "Before and after"))
            awaitMainLooper { host.childFragmentManager.primaryNavigationFragment is HighlightItemEditorFragment }
            awaitMainLooper { storyUrls(activity).size == 2 }
            // Keeps the two URLs in their loaded order to check the order after the move.
            val (first, second) = storyUrls(activity)
            // The second photo moves up, and the new order is saved (POST /highlights/2/items/reorder).
            click(nodes(activity).filter { description(it).contains(activity.getString(R.string.highlight_move_up)) }[1])
            // Asserted without waiting: the editor's list changes as soon as the button is
            // clicked, before any request.
            assertEquals(listOf(second, first), storyUrls(activity))
            click(nodeWithText(activity, activity.getString(R.string.highlight_save_order)))
            awaitMainLooper { store.highlightPostsJson(2).map { (it["attachment"] as Map<*, *>)["url"] } == listOf(second, first) }
            awaitMainLooper { nodes(activity).none { text(it) == activity.getString(R.string.highlight_save_order) } }

            // Deleting the first photo takes its page and then the photo itself.
            click(nodes(activity).first { description(it).contains(activity.getString(R.string.highlight_delete_story)) })
            awaitMainLooper { storyUrls(activity) == listOf(first) }
            assertEquals(listOf(first), store.highlightPostsJson(2).map { (it["attachment"] as Map<*, *>)["url"] })
            // Deleting removes the photo's media from the store as well as its post.
            assertEquals(null, store.media(second.substringAfterLast('/')))
        }
    }

    @Test
    fun showsEveryPhotoOfAHighlightLongerThanAPage() {
        // 31 photos, one more than a page: the editor asks for the second page once the first is in.
        val id = store.saveHighlight(null, mapOf("title" to "Long story"))["id"] as Int
        // Each expected name is built from the id of the post as it is added, in the order the
        // editor must show them.
        val names = (1..31).map { store.addHighlightPhoto(id, 0x000010 * it)["id"].let { post -> "highlight-$post.png" } }
        showHighlights("09351118866") { activity, host ->
            click(nodeWithText(activity, "Long story"))
            awaitMainLooper { host.childFragmentManager.primaryNavigationFragment is HighlightItemEditorFragment }
            // 31 is reached only if the second page, which holds the last photo, was requested and
            // appended.
            awaitMainLooper { storyUrls(activity).size == 31 }
            assertEquals(names, storyUrls(activity).map { it.substringAfterLast('/') })
        }
    }

    @Test
    fun loadsTheNextPageOfHighlightsAtTheListsEnd() {
        // 35 highlights, more than a page of 30: scrolled to its end, the list asks for page 2 once.
        val added = (store.highlights.size + 1..35).map { store.saveHighlight(null, mapOf("title" to "Highlight $it")) }
        try {
            showHighlights("09351118877") { activity, _ ->
                val list = nodes(activity).first { SemanticsActions.ScrollBy in it.config }
                // One very large scroll reaches the list's end in a single action.
                list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 100_000f)
                awaitMainLooper { nodes(activity).mapNotNull(::text).containsAll(store.highlights.map { it["title"] }) }
                // The regex allows other query parameters before or after page=2. A count of 2
                // would mean the list asked for the page twice.
                assertEquals(1, backendRule.server.requests().count { it.matches(Regex("GET /highlights\\?(.*&)?page=2(&.*)?")) })
            }
        } finally {
            // Removes only the maps added here, so the highlights other tests rely on stay.
            store.highlights.removeAll(added)
        }
    }

    /** Signs in and shows the highlights tab's graph in Home once its list has loaded. */
    private fun showHighlights(mobileNumber: String, check: (HomeActivity, NavHostFragment) -> Unit) {
        val user = store.createUser(mobileNumber)
        backendRule.signIn(user.id)
        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            val host = NavHostFragment.create(R.xml.highlight_graph)
            // commitNow adds the host right away, so the waits below can read its child fragment
            // manager at once.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
            awaitMainLooper { (host.childFragmentManager.primaryNavigationFragment as? HighlightItemsFragment)?.view != null }
            // Week one is a highlight the store already holds, and seeing it means the first page
            // of the list has loaded.
            awaitMainLooper { nodes(activity).any { text(it) == "Week one" } }
            check(activity, host)
        }
    }

    /** The story photos' addresses, which the editor's images are described by. */
    private fun storyUrls(activity: HomeActivity) = nodes(activity).map(::description).filter { it.contains("/media/") }

    /**
     * Empty when a node has no description, so contains checks on it just return false.
     */
    private fun description(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString() ?: ""

    /**
     * Null for nodes without text, which mapNotNull in the paging test leaves out.
     */
    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString()

    /**
     * first throws when no node has exactly that text, which fails the test at that step.
     */
    private fun nodeWithText(activity: HomeActivity, value: String) = nodes(activity).first { text(it) == value }

    /**
     * The nodes of the Compose view that is shown now (the tab's screen, added last), laid out as
     * a frame's draw would (Robolectric draws none).
     */
    private fun nodes(activity: HomeActivity): List<SemanticsNode> {
        // Runs pending Compose work first, so the nodes show the result of the last click or state
        // change.
        idleCompose()
        // last picks the latest shown Compose root, which is the highlights host added over Home's
        // own screens.
        val root = composeRoots(activity.findViewById<View>(android.R.id.content)!!).last()
        root.measureAndLayoutForTest()
        // Passing true asks for the merged tree, so a button's child texts appear on the button's
        // own node.
        return root.semanticsOwner.getAllSemanticsNodes(true)
    }

    /**
     * Walks the views depth first in child order, keeping Compose roots that are shown and
     * skipping hidden ones.
     */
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
