/*
 * Drives the SDK's in-app messages from arrival to tracking in Robolectric. Messages come either
 * as FCM data messages handed straight to the app's messaging service, or from the SDK server's
 * gateway. Each test waits until the presenter's WebView has loaded the message's page, then plays
 * the page's script by calling the bridge object through reflection. It then checks three things:
 * the view added to the activity's decor view, the intent an action starts, and the events the
 * server receives. The SDK's static state is reset before each test, since statics outlive a
 * single test.
 */
package live.bodygram.android

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import ir.dorravo.notification.inapp.InAppMessageLifecycle
import ir.dorravo.notification.inapp.InAppMessageLifecycle_Provider
import ir.dorravo.notification.inapp.InAppMessagePresenter
import ir.dorravo.notification.view.InAppMessageView
import live.bodygram.android.view.splash.intro.IntroActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The SDK's in-app messages: a message of type 100 from FCM is shown over the app's current
 * screen where its alignment puts it, once its page reports that it has rendered (the page's
 * script calls the bridge, as the WebView would run it), and its action runs. */
@RunWith(RobolectricTestRunner::class)
class InAppMessageTest {
    /**
     * The rule's server answers the SDK's requests and records what it receives; addMessage and
     * awaitMessage below work on it.
     */
    @get:Rule
    val sdkServer = SdkServerRule()

    private val application = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit makes a new test instance for each test, so each test gets its own created service.
     */
    private val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    @Before
    fun startSdk() {
        // A new process has no activity in front and no message on screen or waiting for one;
        // the tests share one.
        InAppMessageLifecycle_Provider.get().currentActivity = null
        InAppMessageLifecycle.stoppedListeners.clear()
        InAppMessageLifecycle.pendingTargets.clear()
        InAppMessagePresenter.currentView = null
        onlineNetwork()
        startMetrixSdk()
    }

    private fun send(messageId: String, payload: String) {
        // Delivered straight to onMessageReceived, as FCM would on a device. The payload travels
        // in the data map under the key "100", with the given message id.
        service.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId(messageId)
                .addData("courier", "metrix").addData("100", payload).build()
        )
    }

    /** The message's page as the WebView loaded it, and the bridge its script calls. */
    private fun loadedPage(url: String): Pair<WebView, Any> {
        // Waits, within the usual ten seconds, until a message view exists and its WebView last
        // loaded exactly this URL; an earlier message's page does not count.
        awaitMainLooper { InAppMessagePresenter.currentView?.webView?.let { shadowOf(it).lastLoadedUrl == url } == true }
        val webView = InAppMessagePresenter.currentView!!.webView!!
        // getJavascriptInterface returns the object the presenter registered under its interface
        // name; the test holds it only as Any.
        return webView to shadowOf(webView).getJavascriptInterface(InAppMessagePresenter.JAVASCRIPT_INTERFACE_NAME)
    }

    /** A gateway message's page; the main looper runs a second at a time until the SDK has asked the gateway. */
    private fun loadedFromGateway(url: String): Pair<WebView, Any> {
        // Sixty wall-clock seconds. Each pass advances looper time by one second, so a
        // twenty-second delay takes about twenty passes.
        val deadline = System.currentTimeMillis() + 60_000
        fun loaded() = InAppMessagePresenter.currentView?.webView?.let { shadowOf(it).lastLoadedUrl } == url
        while (!loaded() && System.currentTimeMillis() < deadline) {
            // Unlike idle(), idleFor advances the clock, which is what brings delayed work
            // scheduled by the SDK due.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(100)
        }
        // After the loop, loadedPage checks again and fails after its own wait if the page never
        // loaded.
        return loadedPage(url)
    }

    private fun post(bridge: Any, json: String) {
        // Called by reflection because the bridge is held as Any; it invokes postMessage(String)
        // just as the page's script would.
        bridge.javaClass.getMethod("postMessage", String::class.java).invoke(bridge, json)
        // Runs what the message posted to the main looper, so the view has changed before the next
        // assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Looks only at the decor view's direct children. It returns null when no message view is
     * there, and also when there are two.
     */
    private fun shownOver(activity: Activity): InAppMessageView? =
        (activity.window.decorView as ViewGroup).let { decor ->
            (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<InAppMessageView>().singleOrNull()
        }

    @Test
    fun bannerShowsOverTheCurrentScreenAndItsActionRunsThenTheModalFollows() {
        // setup() takes the activity through create, start and resume, so it is the screen in
        // front when the messages arrive.
        val screen = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        send("m-1", """{"id":"iam-1","campaignId":"c-1","url":"https://pages.example/iam-1.html","alignment":"TOP"}""")
        // Both messages are sent together; only the first is shown, and the second waits its turn.
        send("m-2", """{"id":"iam-2","campaignId":"c-2","url":"https://pages.example/iam-2.html","alignment":"CENTER"}""")

        val (banner, bannerBridge) = loadedPage("https://pages.example/iam-1.html")
        // The page reports its height in dp through pageMetaData; the banner's layout height is
        // derived from it.
        post(bannerBridge, """{"type":"rendering_complete","pageMetaData":{"height":80}}""")
        val bannerView = shownOver(screen)!!
        assertEquals(Gravity.TOP, (banner.layoutParams as FrameLayout.LayoutParams).gravity)
        // Expected pixels are the dp height times density, truncated: at density 1.5 that is 120,
        // and at 2.625 it is 210.
        assertEquals((80 * application.resources.displayMetrics.density).toInt(), banner.layoutParams.height)
        // A banner lets the screen beneath be used.
        assertTrue(!bannerView.isClickable)

        // close is true and the action carries a url, so the banner closes and, as asserted below,
        // an ACTION_VIEW intent for that url is started.
        post(bannerBridge, """{"type":"action_taken","body":{"id":"open","close":true,"action":{"action_type":"U","url":"https://bodygram.example/offer"}}}""")
        // Started activities are drained one by one until an ACTION_VIEW intent appears.
        // generateSequence stops at the first null, so first throws NoSuchElementException if none
        // is found.
        val opened = generateSequence { shadowOf(application).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://bodygram.example/offer", opened.dataString)
        assertTrue(bannerView.isDismissed)

        // The closed banner makes way for the next message in the queue: the modal.
        val (modal, modalBridge) = loadedPage("https://pages.example/iam-2.html")
        post(modalBridge, """{"type":"rendering_complete","pageMetaData":{"height":300}}""")
        val modalView = shownOver(screen)!!
        assertEquals(Gravity.CENTER, (modal.layoutParams as FrameLayout.LayoutParams).gravity)
        // Unlike the banner, the modal's view takes clicks, so taps stop at it instead of reaching
        // the screen beneath.
        assertTrue(modalView.isClickable)
        post(modalBridge, """{"type":"action_taken","body":{"close":true}}""")
        // A close-only action takes the modal off the decor view.
        assertNull(shownOver(screen))
    }

    @Test
    fun theNextMessageWhoseTurnComesWhileTheScreenIsLeftIsShownWhenItIsBack() {
        // The controller is kept, not just the activity, so the test can pause and resume it.
        val screen = Robolectric.buildActivity(IntroActivity::class.java).setup()
        send("m-4", """{"id":"iam-4","campaignId":"c-4","url":"https://pages.example/iam-4.html","alignment":"TOP","duration":5}""")
        send("m-5", """{"id":"iam-5","campaignId":"c-5","url":"https://pages.example/iam-5.html","alignment":"CENTER"}""")
        val (_, bannerBridge) = loadedPage("https://pages.example/iam-4.html")
        post(bannerBridge, """{"type":"rendering_complete","pageMetaData":{"height":80}}""")

        // The user leaves the screen before the banner's 5 seconds are up, so the modal's turn
        // comes with no screen in front; it waits for the screen to come back.
        screen.pause()
        // Six seconds of looper time is one more than the banner's five, so the banner's turn ends
        // while the activity is paused.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        screen.resume()
        // 200 ms after resume lets the waiting modal start loading; loadedPage then waits for it
        // as usual.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val (_, modalBridge) = loadedPage("https://pages.example/iam-5.html")
        post(modalBridge, """{"type":"rendering_complete","pageMetaData":{"height":300}}""")
        assertTrue(shownOver(screen.get()) != null)
    }

    @Test
    fun aGatewayMessageWithoutAPageMakesWayForTheNextOne() {
        // Its content is empty and carries no url, so this message has no page to load.
        sdkServer.server.addMessage("bodygram", "IN_APP", mapOf("track_id" to "iam-10", "campaignId" to "c-10",
            "content" to emptyMap<String, Any>()))
        sdkServer.server.addMessage("bodygram", "IN_APP", mapOf("track_id" to "iam-11", "campaignId" to "c-11",
            "content" to mapOf("url" to "https://pages.example/iam-11.html")))
        // The activity is set up after both messages are queued at the server, since the gateway
        // is only asked later.
        val screen = Robolectric.buildActivity(IntroActivity::class.java).setup().get()

        // As above, the gateway is asked 20 seconds after the SDK's start; the message without a
        // page has nothing to show and leaves the queue to the next one.
        val (_, bridge) = loadedFromGateway("https://pages.example/iam-11.html")
        post(bridge, """{"type":"rendering_complete","pageMetaData":{"height":300}}""")
        assertTrue(shownOver(screen) != null)
    }

    @Test
    fun impressionAndClickAreTrackedAtTheServerWhenTheScreenIsLeft() {
        val screen = Robolectric.buildActivity(IntroActivity::class.java).setup()
        send("m-3", """{"id":"iam-3","campaignId":"c-3","url":"https://pages.example/iam-3.html","alignment":"TOP"}""")
        val (_, bridge) = loadedPage("https://pages.example/iam-3.html")
        post(bridge, """{"type":"rendering_complete","pageMetaData":{"height":80}}""")
        post(bridge, """{"type":"action_taken","body":{"id":"open","close":true,"action":{"action_type":"U","url":"https://bodygram.example/offer"}}}""")

        // Like the other "whenever" messages, they go up when the user leaves a screen.
        screen.pause()
        // Each event is awaited in turn. The campaignId the server must receive is the message's
        // id, iam-3, not the campaign id c-3 that was sent.
        for (action in listOf("Delivery", "Impression", "Click")) {
            sdkServer.awaitMessage { it["event"] == "inAppResponse" && it["action"] == action && it["campaignId"] == "iam-3" }
        }
    }

    @Test
    fun gatewayMessagesAreFetchedAfterTheUserIsIdentifiedAndShown() {
        // Queued at the gateway before any screen exists; the SDK only receives it once it asks
        // the gateway.
        sdkServer.server.addMessage("bodygram", "IN_APP", mapOf("track_id" to "iam-9", "campaignId" to "c-9",
            "content" to mapOf("url" to "https://pages.example/iam-9.html")))
        val screen = Robolectric.buildActivity(IntroActivity::class.java).setup().get()

        // The SDK identifies its user 20 seconds after its start, on WorkManager's clock (the
        // device's own time), and then asks the gateway for the user's messages.
        val (_, bridge) = loadedFromGateway("https://pages.example/iam-9.html")
        post(bridge, """{"type":"rendering_complete","pageMetaData":{"height":300}}""")
        assertTrue(shownOver(screen) != null)
    }
}
