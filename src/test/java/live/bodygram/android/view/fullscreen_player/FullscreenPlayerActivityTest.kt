package live.bodygram.android.view.fullscreen_player

import android.content.Intent
import android.media.MediaCodecInfo
import android.media.MediaCodecInfo.CodecProfileLevel.AVCLevel51
import android.media.MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline
import android.media.MediaFormat
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import live.bodygram.android.BackendRule
import live.bodygram.android.R
import live.bodygram.android.view.base.MyTrackSelectionView
import live.bodygram.android.view.splash.SplashActivity
import live.bodygram.backend.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import unnamed.PlayerSpeedDialog
import unnamed.UserNotActiveDialog
import java.time.Duration

/**
 * The class video of a day, played from the backend stand-in: an HLS playlist of three video
 * qualities and a WAV sound that the stand-in writes, which media3's ExoPlayer plays under
 * Robolectric without an audio codec (raw PCM goes straight to the audio track). The player does not start by itself; the test presses play as the user would.
 */
@RunWith(RobolectricTestRunner::class)
class FullscreenPlayerActivityTest {
    private val repository = BackendRule.repository()

    @Test
    fun watchedPositionAndPercentAreKeptAndTheNextOpenResumes() {
        val (userId, day) = signedInUser("09351114411")
        val video = day.videos[0]
        // The day report that the player writes its percent into.
        val report = backend.store().createDayReport(userId, day.id)
        val intent = dayIntent(report.id, day.id, video)

        val scenario = ActivityScenario.launch<FullscreenPlayerActivity>(intent)
        var position = 0L
        scenario.onActivity { activity ->
            awaitMainLooper { activity.mExoPlayer?.playbackState == Player.STATE_READY }
            activity.getExoPlayer().play()
            // A position above zero shows that playback has really begun.
            awaitMainLooper { activity.getExoPlayer().currentPosition > 0 }
            // Under Robolectric the audio track takes samples as fast as they come, so the test
            // pauses and drags the time bar past the first minute rather than waiting for it.
            activity.getExoPlayer().pause()
            // 75 s into the class video, which is 120 s long, as the direct-open test asserts.
            activity.getExoPlayer().seekTo(75_000)
            awaitMainLooper { activity.getExoPlayer().playbackState == Player.STATE_READY && !activity.getExoPlayer().isLoading }
            // Read only after the seek settles, so it is the landed position.
            position = activity.getExoPlayer().currentPosition
        }
        // Closing the activity is what makes the player save; the checks below wait for that.
        scenario.close()

        // The save arrives after the close, so the test waits for the percent to appear.
        awaitMainLooper { backend.store().dayReport(report.id).videoPercentCompleted != null }
        assertEquals(75_000L, position)
        // 75 000 of 120 000 ms is 62.5 %, stored as the whole number 62.
        assertEquals(62, backend.store().dayReport(report.id).videoPercentCompleted)
        // null until the repository finds a seen record for this video.
        awaitMainLooper { seenDuration(video) != null }
        // The position is kept 5 s early, so the user sees the last moments again.
        assertEquals(position - 5_000, seenDuration(video))

        // The same intent again; the player should resume at the kept position, 70 000 ms here.
        ActivityScenario.launch<FullscreenPlayerActivity>(intent).onActivity { activity ->
            awaitMainLooper { activity.mExoPlayer != null && !activity.isPlaybackPending && activity.getExoPlayer().playbackState == Player.STATE_READY }
            // The WAV is cut at whole samples, so the player lands within a few ms of the mark.
            assertEquals((position - 5_000).toDouble(), activity.getExoPlayer().currentPosition.toDouble(), 50.0)
            // After resuming from a kept position, the replay button is shown.
            assertEquals(View.VISIBLE, activity.binding.btnReplayVideo.visibility)
        }
    }

    @Test
    fun directOpenWithoutSubscriptionShowsTheDialogAndGoesToSplash() {
        val (_, day) = signedInUser("09351114422")
        // Only a day id: no report, video path or video id, so the activity has to fetch the day.
        val intent = Intent(ApplicationProvider.getApplicationContext(), FullscreenPlayerActivity::class.java)
            .putExtra("open_directly", true)
            .putExtra("day_id", day.id)

        ActivityScenario.launch<FullscreenPlayerActivity>(intent).onActivity { activity ->
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = activity.supportFragmentManager.findFragmentByTag("user_not_active") as UserNotActiveDialog
            // Without a subscription, no player is built.
            assertNull(activity.mExoPlayer)
            // The dialog's button finishes the screen and starts the splash.
            dialog.binding.button.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            assertTrue(activity.isFinishing)
            assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun directOpenOfASubscriberLoadsTheDayAndPlaysItsVideo() {
        val (userId, day) = signedInUser("09351114433")
        // Placing and paying an order for the current sprint gives the user an active subscription
        // on the server.
        backend.store().markOrderPaid(backend.store().placeOrder(userId, backend.store().currentSprint().id).id)
        // What the splash does with the signed-in user's record from the server.
        repository.setUserHasActiveSubscription(repository.getUser(userId).blockingGet().activeSubscription == true)
        val video = day.videos[0]
        val intent = Intent(ApplicationProvider.getApplicationContext(), FullscreenPlayerActivity::class.java)
            .putExtra("open_directly", true)
            .putExtra("day_id", day.id)

        ActivityScenario.launch<FullscreenPlayerActivity>(intent).onActivity { activity ->
            awaitMainLooper { activity.mExoPlayer?.playbackState == Player.STATE_READY }
            // The path and id come from the loaded day and match what dayIntent would carry.
            assertEquals(backend.store().videoUrl(video), activity.videoPath)
            assertEquals(video["id"], activity.videoId)
            assertEquals(120_000L, activity.getExoPlayer().duration)
            // Opened alone, the player is its task's root: back opens the app from the splash.
            activity.onBackPressedDispatcher.onBackPressed()
            assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun chosenSpeedReachesThePlayer() {
        val (userId, day) = signedInUser("09351114444")
        val video = day.videos[0]
        val report = backend.store().createDayReport(userId, day.id)

        ActivityScenario.launch<FullscreenPlayerActivity>(dayIntent(report.id, day.id, video)).onActivity { activity ->
            awaitMainLooper { activity.mExoPlayer?.playbackState == Player.STATE_READY }
            // The speed button shows PlayerSpeedDialog under the tag "player_speed".
            activity.speedButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = activity.supportFragmentManager.findFragmentByTag("player_speed") as PlayerSpeedDialog
            val rows = dialog.binding!!.rcvPlayerSpeed
            // Both specs are 0, that is UNSPECIFIED; the later layout creates the rows as
            // children.
            rows.measure(0, 0)
            rows.layout(0, 0, 400, 400)
            // The first row that reads "1.5x".
            val row = (0 until rows.childCount).map { rows.getChildAt(it) as CheckedTextView }.first { it.text == "1.5x" }
            row.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // The choice reaches the player as speed 1.5.
            assertEquals(1.5f, activity.getExoPlayer().playbackParameters.speed)
            // Exactly one speed is marked as selected, and it is 1.5x.
            assertTrue(activity.playerSpeeds.single { it.isSelected }.title == "1.5x")
            // The dialog closes once a speed is chosen.
            assertNull(activity.supportFragmentManager.findFragmentByTag("player_speed"))
        }
    }

    @Test
    fun qualityPickerListsTheVariantsAndItsChoiceReachesThePlayer() {
        val (userId, day) = signedInUser("09351114455")
        val report = backend.store().createDayReport(userId, day.id)
        // Robolectric has no video decoder: the test gives it an H.264 one that passes samples
        // through, as a device has, so the variants are playable and can be chosen.
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, "video/avc") }).setIsEncoder(false)
            .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply { profile = AVCProfileBaseline; level = AVCLevel51 }))
            .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible))
            .build()
        // Added to the shadow codec list, so MediaCodecUtil finds a decoder for video/avc.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.decoder").setCapabilities(capabilities).build())
        // Input and output buffers of 100 000 bytes. Each input buffer is copied to the output
        // unchanged.
        ShadowMediaCodec.addDecoder("test.avc.decoder", ShadowMediaCodec.CodecConfig(100_000, 100_000) { input, output -> output.put(input) })
        // Drops media3's cached decoder lists so that the new decoder is queried.
        MediaCodecUtil.clearDecoderInfoCache()
        try {
            ActivityScenario.launch<FullscreenPlayerActivity>(dayIntent(report.id, day.id, day.videos[0])).onActivity { activity ->
                fun selectedHeight() = activity.getExoPlayer().currentTracks.groups
                    .singleOrNull { it.type == C.TRACK_TYPE_VIDEO && it.isSelected }?.getTrackFormat(0)?.height
                awaitMainLooper { activity.mExoPlayer?.playbackState == Player.STATE_READY }
                assertEquals(View.VISIBLE, activity.qualityButton.visibility)
                activity.qualityButton.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // The picker is an AlertDialog held by the DialogFragment tagged
                // "track_selection".
                val dialog = (activity.supportFragmentManager.findFragmentByTag("track_selection") as DialogFragment).dialog as AlertDialog
                // Walks the window's views level by level, where each level is the children of the
                // one before, until a level is empty. It then takes the single
                // MyTrackSelectionView.
                val picker = generateSequence(listOf(dialog.window!!.decorView)) { views -> views.flatMap { (it as? ViewGroup)?.children.orEmpty() }.takeIf { it.isNotEmpty() } }
                    .flatten().filterIsInstance<MyTrackSelectionView>().single()
                val rows = picker.trackViews.flatten()
                // Three variants, listed from the smallest to the largest.
                assertEquals(listOf("256 × 144", "426 × 240", "640 × 360"), rows.map { it.text.toString() })
                // Auto, before the choice, plays the best that the decoder takes.
                assertTrue(picker.autoView.isChecked)
                assertEquals(360, selectedHeight())

                // rows[1] is 426 × 240. OK applies it, and the selected video height becomes 240.
                rows[1].performClick()
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                awaitMainLooper { selectedHeight() == 240 }
            }
        } finally {
            // Clears the cache again so that no later test gets cached lists that hold the fake
            // decoder.
            MediaCodecUtil.clearDecoderInfoCache()
        }
    }

    /**
     * A signed-in user without a subscription, and the first day of the current sprint with its
     * class video.
     */
    private fun signedInUser(mobileNumber: String): Pair<Int, Store.Day> {
        val stored = backend.store().createUser(mobileNumber)
        backendRule.signIn(stored.id)
        // The user's id with the first day of the current sprint.
        return stored.id to backend.store().currentSprint().days.first()
    }

    /** The extras that the day screen's play button (PlayClickListener) puts on the intent. */
    private fun dayIntent(reportId: Int, dayId: Int, video: Map<String, Any?>) =
        Intent(ApplicationProvider.getApplicationContext(), FullscreenPlayerActivity::class.java)
            .putExtra("user_day_report_id", reportId)
            .putExtra("day_id", dayId)
            .putExtra("video_path", backend.store().videoUrl(video))
            .putExtra("video_id", video["id"] as Int)

    /**
     * getSeenVideo is called inside runBlocking. Any exception, such as having no record yet,
     * gives null, which the waits read as not saved yet.
     */
    private fun seenDuration(video: Map<String, Any?>): Long? = runBlocking {
        try {
            repository.getSeenVideo(video["id"] as Int).seen_duration
        } catch (notSeen: Exception) {
            null
        }
    }

    /**
     * The player loads and plays on its own thread and reports on the main looper, which the
     * test drives; the looper's clock is moved on too, as the player's delayed work waits on it.
     */
    private fun awaitMainLooper(done: () -> Boolean) {
        // A 20 s limit, longer than the list test needs, for the player to load its media.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Each round moves the looper's clock 20 ms on and runs what is due, then sleeps 10 ms
            // so the player's thread can work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        // Fails with a message if the condition still does not hold at the deadline.
        assertTrue("the screen did not finish its work", done())
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
        private val backend get() = backendRule.server
    }
}
