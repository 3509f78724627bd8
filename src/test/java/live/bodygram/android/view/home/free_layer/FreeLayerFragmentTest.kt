/*
 * Runs HomeActivity on the free layer tab against the class rule's server. Before launch, each
 * test edits the server's store to choose what the tab shows: registration open around now, an
 * unpaid pending order, no current sprint id, or an unreadable contents entry. Assertions read the
 * Compose texts of the tab's fragment through awaitTexts. It polls the main looper until a
 * condition on those texts holds, and if it never does, it fails with the last texts seen. The
 * store lives as long as the class rule, so tests that break it restore it in finally.
 */
package live.bodygram.android.view.home.free_layer

import androidx.test.core.app.ActivityScenario
import java.time.ZonedDateTime
import live.bodygram.android.BackendRule
import live.bodygram.android.currentFragment
import live.bodygram.android.composeRoot
import live.bodygram.android.texts
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.view.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ConstantsHolder

/**
 * The free layer tab, where Home opens for a signed-in user without a subscription: the card of
 * the registration state from the stand-in's contents, a pending payment that verifies unpaid,
 * and a sprint or contents that do not load.
 */
@RunWith(RobolectricTestRunner::class)
class FreeLayerFragmentTest {
    /**
     * A getter, so each use reads the store from the rule's server as it is at that moment.
     */
    private val store get() = backend.store()

    @Test
    fun openRegistrationShowsItsContentWithHighlightsAndPosts() {
        openRegistration()
        signIn(store.createUser("09351114411").id)

        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            // The card with its button and the policy, then the published highlights and posts.
            awaitTexts(activity) {
                // Several strings are checked in one poll, so the card, its policy and the loaded
                // highlights and posts must all show together.
                it.containsAll(listOf("Registration for this month is open.", "Register",
                    "Orders are confirmed after payment.", "Week one", "warm-up.mp4"))
            }
            // The path's line for users without a subscription came with the contents.
            assertEquals("Bodygram", ConstantsHolder.noSubUserPath)
        }
    }

    @Test
    fun pendingPaymentVerifiedUnpaidShowsRetryCard() {
        openRegistration()
        val user = store.createUser("09351114422")
        // The order is placed but never marked paid, so verification can only report it unpaid.
        val order = store.placeOrder(user.id, store.currentSprint().id, "ZarinpalPayment")
        signIn(user.id)

        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
            // The retry button's title, "pay again", over the failed-payment text.
            val texts = awaitTexts(activity) { "\u067e\u0631\u062f\u0627\u062e\u062a \u062f\u0648\u0628\u0627\u0631\u0647" in it }
            assertTrue(texts.any { it.startsWith("\u067e\u0631\u062f\u0627\u062e\u062a \u0646\u0627\u0645\u0648\u0641") })
            // order is the store's own object, so this proves that opening the screen left the
            // order pending.
            assertEquals("Pending", order.status)
        }
    }

    @Test
    fun sprintThatDoesNotLoadShowsErrorWithRetry() {
        // Kept for the finally block, since the store outlives this test.
        val currentSprintId = store.appInformation.currentSprintId
        store.appInformation.currentSprintId = null
        try {
            signIn(store.createUser("09351114433").id)

            ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
                awaitTexts(activity) { "Try again" in it && "The server did not answer; try again." in it }
            }
        } finally {
            // Restored even when the launch or the wait fails, so the next tests find a current
            // sprint again.
            store.appInformation.currentSprintId = currentSprintId
        }
    }

    @Test
    fun contentsThatDoNotLoadShowErrorWithRetry() {
        openRegistration()
        // An entry that the app cannot read fails the contents request.
        val unreadable = mutableMapOf<String, Any?>("id" to "none")
        store.contents.add(unreadable)
        try {
            signIn(store.createUser("09351114444").id)

            ActivityScenario.launch(HomeActivity::class.java).onActivity { activity ->
                awaitTexts(activity) { "Try again" in it && "The server did not answer; try again." in it }
            }
        } finally {
            // Removes the very map that was added, leaving the contents as they were for the next
            // test.
            store.contents.remove(unreadable)
        }
    }

    /** The current sprint's registration opened yesterday and closes tomorrow. */
    private fun openRegistration() {
        val sprint = store.currentSprint()
        // Both bounds come from now in the store's zone, so the current moment falls inside the
        // window whatever the JVM's default zone is.
        sprint.registrationOpens = ZonedDateTime.now(store.zone).minusDays(1)
        sprint.registrationCloses = ZonedDateTime.now(store.zone).plusDays(1)
    }

    /** The texts of the free layer's screen, once they show what the test waits for. */
    private fun awaitTexts(activity: HomeActivity, done: (List<String>) -> Boolean): List<String> {
        // awaitUntil's callback fills this on every poll, so after a failed wait it holds the last
        // texts for the error message.
        var texts = emptyList<String>()
        try {
            awaitUntil(activity, done) { texts = it }
        } catch (notShown: AssertionError) {
            // Rethrows with what the screen showed and keeps the original failure as the cause.
            throw AssertionError("the free layer shows $texts", notShown)
        }
        return texts
    }

    private fun awaitUntil(activity: HomeActivity, done: (List<String>) -> Boolean, seen: (List<String>) -> Unit) {
        var texts: List<String>
        awaitMainLooper {
            // Index 2 is the free layer tab. Until its fragment and view exist, texts is empty,
            // and done is asked about an empty list.
            val fragment = currentFragment(activity, 2) as? FreeLayerFragment
            texts = fragment?.view?.let { texts(composeRoot(it)) }.orEmpty()
            seen(texts)
            // The lambda returns done's answer, which awaitMainLooper uses to decide whether to
            // keep polling.
            done(texts)
        }
    }

    private fun signIn(userId: Int) {
        backendRule.signIn(userId)
        // Home opens on the free layer tab, as sign-in leaves it for a user without a subscription.
        ConstantsHolder.selectedTab = 2
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
        private val backend get() = backendRule.server
    }
}
