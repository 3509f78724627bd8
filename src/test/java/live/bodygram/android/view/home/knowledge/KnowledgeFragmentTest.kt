/*
 * Seeds two articles and signs in, then shows Knowledge inside a NavHostFragment built from
 * knowledge_graph and added over Home's content. It taps the second row and checks the title and
 * body of the detail screen. awaitMainLooper polls each condition while the main looper runs,
 * because both the list and the detail fill from server answers.
 */
package live.bodygram.android.view.home.knowledge

import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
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
 * Knowledge lists the stand-in's articles and opens one. No screen of the present code names an
 * entry to it, so the test hosts its own graph (knowledge_graph) in Home, whose Hilt factory gives
 * the view model.
 */
@RunWith(RobolectricTestRunner::class)
class KnowledgeFragmentTest {
    private val store get() = backendRule.server.store()

    @Test
    fun listsArticlesAndOpensOne() {
        // Added in this order, and the list is expected to keep it: position 1 is "Drink water".
        store.addArticle("Warm up first", "Five minutes of easy movement before each class.")
        store.addArticle("Drink water", "Eight glasses a day.")
        val user = store.createUser("09351116611")
        backendRule.signIn(user.id)

        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            val host = NavHostFragment.create(R.xml.knowledge_graph)
            // commitNow adds the host synchronously, so its child fragment manager exists for the
            // wait that follows.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
            awaitMainLooper { (host.childFragmentManager.primaryNavigationFragment as? KnowledgeFragment)?.view != null }
            val list = host.requireView().findViewById<RecyclerView>(R.id.rcvArticles)!!
            // Waits for both items and for position 1 to be bound; without a holder there, the
            // next line's !! would fail.
            awaitMainLooper { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
            // Each row's item view is itself a TextView holding the article's title.
            val row = list.findViewHolderForAdapterPosition(1)!!.itemView as TextView
            assertEquals("Drink water", row.text.toString())

            row.performClick()
            awaitMainLooper { host.childFragmentManager.primaryNavigationFragment is KnowledgeDetailFragment }
            val detail = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            // The body is filled by a later answer, so title and body are checked only once it is
            // non-empty.
            awaitMainLooper { detail.findViewById<TextView>(R.id.lblKnowledgeDetailBody)!!.text.isNotEmpty() }
            assertEquals("Drink water", detail.findViewById<TextView>(R.id.lblKnowledgeDetailTitle)!!.text.toString())
            assertEquals("Eight glasses a day.", detail.findViewById<TextView>(R.id.lblKnowledgeDetailBody)!!.text.toString())
        }
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
    }
}
