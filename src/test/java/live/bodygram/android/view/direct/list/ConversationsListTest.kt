package live.bodygram.android.view.direct.list

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import live.bodygram.android.BackendRule
import live.bodygram.android.R
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.dao.entity.ConversationItem
import live.bodygram.android.dao.entity.ConversationMessageItem
import live.bodygram.android.view.direct.DirectActivity
import live.bodygram.android.view.direct.messaging.MessagingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The admin's conversation list: the conversations with a message, the last changed first, each
 * row the other member's name and how long ago it changed; a tap opens the chat, and a new message
 * brings its conversation to the top. DirectActivity starts at the list only in the admin build
 * ("live" never starts with "admin"), so the test starts its graph there, as that build does.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationsListTest {
    /**
     * A getter, so each use asks the class rule's server for its store at that moment. Every test
     * gives its users their own mobile numbers.
     */
    private val store get() = backendRule.server.store()

    @Test
    fun listsTheConversationsAndATapOpensTheChat() {
        // The admin is a plain stored user and is the second member of each conversation below.
        val admin = store.createUser("09351119911")
        val sara = member("09351119912", "Sara")
        val omid = member("09351119913", "Omid")
        // This conversation gets its message before the second one does, so the second one's
        // message is the newer of the two.
        store.addTextMessage(store.createConversation(sara.id, admin.id).id, sara.id, "Day one done", null)
        val second = store.createConversation(omid.id, admin.id)
        store.addTextMessage(second.id, omid.id, "Is rice fine?", null)
        // No message yet: not listed.
        store.createConversation(member("09351119914", "Nima").id, admin.id)
        // Sign-in comes after the seeding and before the launch, so the first load already sees
        // every conversation.
        backendRule.signIn(admin.id)

        ActivityScenario.launch(DirectActivity::class.java).onActivity { activity ->
            val list = showList(activity)
            // Exactly two rows are expected: the conversation without a message is left out.
            awaitMainLooper { list.conversationItems.size == 2 }
            // Only the head is checked: the conversation with the newer message must lead.
            assertEquals(listOf(second.id), list.conversationItems.take(1).map { (it as ConversationItem).id })
            val rows = list.binding!!.rcvConversations
            // Without measure and layout the RecyclerView has no children, and
            // findViewHolderForAdapterPosition would return null.
            layOut(rows)
            val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
            // The title is the first name followed by the last name "Member" that member() sets.
            assertEquals("Omid Member", row.findViewById<TextView>(R.id.lblTitle)!!.text.toString())
            // The update time is read, with its offset, as seconds ago.
            assertTrue(row.findViewById<TextView>(R.id.lblDate)!!.text.endsWith("\u062b\u0627\u0646\u06cc\u0647 \u067e\u06cc\u0634"))
            // Omid's message is new to the admin: the row has the unread mark.
            assertNotNull(row.findViewById<ImageView>(R.id.imgState)!!.drawable)

            // The click navigates inside the nav host, and the chat becomes its primary navigation
            // fragment.
            row.performClick()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            awaitMainLooper { host.childFragmentManager.primaryNavigationFragment is MessagingFragment }
            val chat = host.childFragmentManager.primaryNavigationFragment as MessagingFragment
            // The chat loads its messages on its own. A single "Is rice fine?" shows that it
            // opened the tapped row's conversation.
            awaitMainLooper { chat.messages.isNotEmpty() }
            assertEquals(listOf("Is rice fine?"), chat.messages.map { (it as ConversationMessageItem).text })
        }
    }

    @Test
    fun aNewMessageBringsItsConversationToTheTop() {
        val admin = store.createUser("09351119921")
        val sara = member("09351119922", "Sara")
        val omid = member("09351119923", "Omid")
        val first = store.createConversation(sara.id, admin.id)
        store.addTextMessage(first.id, sara.id, "Day one done", null)
        val second = store.createConversation(omid.id, admin.id)
        store.addTextMessage(second.id, omid.id, "Is rice fine?", null)
        backendRule.signIn(admin.id)
        System.setProperty("bodygram.mercure.url", backendRule.server.url() + ".well-known/")
        try {
            ActivityScenario.launch(DirectActivity::class.java).onActivity { activity ->
                val list = showList(activity)
                // The single subscriber on the admin's topic must be in place before the new
                // message is added, or the update would have no listener.
                awaitMainLooper { list.conversationItems.size == 2 && backendRule.server.mercureSubscribers("/users/${admin.id}") == 1 }
                // Before the new message arrives, the first conversation sits second.
                assertEquals(first.id, (list.conversationItems[1] as ConversationItem).id)

                val rows = list.binding!!.rcvConversations
                // Laid out, the list's end asks for the next page, which is empty; updates that come
                // while a page loads are dropped.
                layOut(rows)
                // The update below is sent only after paging has ended and the loading row is
                // hidden.
                awaitMainLooper { !list.getViewModel().hasMore && list.binding!!.layoutInfiniteLoading.visibility == View.GONE }

                // A newer message in the conversation that was second, which should move it to the
                // top.
                store.addTextMessage(first.id, sara.id, "And day two", null)
                // The hub's thread moves the conversation in both lists and hands the rows' update to
                // the main thread, whose looper waits until the move is done.
                val deadline = System.currentTimeMillis() + 10_000
                // Polls the wall clock for up to 10 s without running the main looper. The loop
                // ends as soon as the view model holds any conversation.
                while (list.getViewModel().conversations.isEmpty() && System.currentTimeMillis() < deadline) {
                    Thread.sleep(20)
                }
                // A margin for the hub's thread to finish the move before the queued row update
                // runs.
                Thread.sleep(100)
                // Runs the queued update, which copies the moved order into the fragment's items.
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(listOf(first.id, second.id), list.conversationItems.map { (it as ConversationItem).id })
                // The view model's list must agree with the fragment's items.
                assertEquals(first.id, (list.getViewModel().conversations[0] as ConversationItem).id)
                // Laid out again so that the holder at position 0 is rebound to the moved
                // conversation.
                layOut(rows)
                assertEquals("Sara Member", rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.lblTitle)!!.text.toString())
            }
        } finally {
            System.clearProperty("bodygram.mercure.url")
        }
    }

    @Test
    fun theFilterTitleOpensTheStateFilterAndItsChoiceFiltersTheList() {
        val admin = store.createUser("09351119931")
        val sara = member("09351119932", "Sara")
        val omid = member("09351119933", "Omid")
        val first = store.createConversation(sara.id, admin.id)
        store.addTextMessage(first.id, sara.id, "Day one done", null)
        val second = store.createConversation(omid.id, admin.id)
        store.addTextMessage(second.id, omid.id, "Is rice fine?", null)
        // Only the admin's membership of the first conversation is bookmarked, so the filter
        // should keep just that conversation.
        store.memberOf(first, admin.id).bookmarked = true
        backendRule.signIn(admin.id)

        ActivityScenario.launch(DirectActivity::class.java).onActivity { activity ->
            val list = showList(activity)
            awaitMainLooper { list.conversationItems.size == 2 }
            // The filter title navigates to the state picker, ConversationsStateFragment.
            list.binding!!.filterState.performClick()
            val fragments = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            awaitMainLooper { (fragments.primaryNavigationFragment as? ConversationsStateFragment)?.view != null }
            fragments.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.lblBookmarkedMessages)!!.performClick()

            // The choice leads back to a list fragment, which may be a new instance, so it is
            // looked up again below.
            awaitMainLooper { (fragments.primaryNavigationFragment as? ConversationsListFragment)?.conversationItems?.isNotEmpty() == true }
            val filtered = fragments.primaryNavigationFragment as ConversationsListFragment
            // Waiting until loading is hidden makes sure the items are the filtered result and not
            // the earlier full list.
            awaitMainLooper { filtered.binding!!.loading.visibility == View.GONE }
            assertEquals("Bookmarked messages", filtered.binding!!.filterState.text.toString())
            assertEquals(listOf(first.id), filtered.conversationItems.map { (it as ConversationItem).id })
        }
    }

    /** The graph started at the list, as DirectActivity starts it for the admin build. */
    private fun showList(activity: DirectActivity): ConversationsListFragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val graph = host.navController.navInflater.inflate(R.xml.direct_graph)
        // The start is changed before setGraph, so the list is the first destination shown.
        graph.setStartDestination(R.id.conversationsListFragment)
        host.navController.setGraph(graph, activity.intent.extras)
        // Waits until the list has its view, so its binding can be used.
        awaitMainLooper { (host.childFragmentManager.primaryNavigationFragment as? ConversationsListFragment)?.view != null }
        return host.childFragmentManager.primaryNavigationFragment as ConversationsListFragment
    }

    private fun layOut(rows: RecyclerView) {
        // EXACTLY specs force a 480 × 800 size whatever the parent is.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 480, 800)
    }

    /**
     * Sets the first name and the last name "Member" on a new user.
     */
    private fun member(mobileNumber: String, firstName: String) = store.createUser(mobileNumber).also {
        it.firstName = firstName
        it.lastName = "Member"
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
    }
}
