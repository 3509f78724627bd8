/*
 * Builds notifications through the app's messaging service against the backend rule's server,
 * which serves the media files each test stores, and checks the finished Notification. The SDK
 * downloads the picture, the density-sized icon and the sound before the notification is built. It
 * applies the LED, ticker, big-text and badge fields from the same JSON. A missing file or icon
 * leaves only that part out. NATIVE graphics mode gives real bitmaps, so pixel colours can be
 * checked.
 */
package live.bodygram.android.sdk

import android.app.Notification
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import androidx.test.core.app.ApplicationProvider
import live.bodygram.android.BackendRule
import live.bodygram.android.MyFirebaseMessagingService
import live.bodygram.android.notificationOf
import live.bodygram.android.startMetrixSdk
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * A push whose message names an image, an icon, a sound, an LED colour, a ticker, a big text and a
 * badge: the SDK's build steps put each on the notification, the files downloaded from the
 * addresses that the message names (the stand-in serves them).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationBuildTest {
    /**
     * Gives the server that notificationOf's downloads reach; its store holds the media files.
     */
    @get:Rule
    val backend = BackendRule()

    /**
     * notificationOf builds each notification through this service.
     */
    private val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    @Before
    fun startSdk() = startMetrixSdk()

    @Test
    fun pictureLargeIconAndSoundComeFromTheMessagesAddresses() {
        // The base address of stored media; the message's file names are appended to it.
        val media = backend.server.url() + "media/"
        // 64×32 in solid red, so both the width and a pixel can prove this exact file was used.
        backend.server.store().putMedia("banner.png", png(64, 32, Color.RED))
        // The icon is fetched in the size of the device's density (mdpi here: "-m").
        backend.server.store().putMedia("coach-m.png", png(16, 16, Color.BLUE))
        // 256 bytes counting up through every byte value, so only a byte-exact copy of the file
        // matches.
        val sound = ByteArray(256) { it.toByte() }
        backend.server.store().putMedia("bell.wav", sound)

        val notification = service.notificationOf("m-20", "metrix", """{"track_id":"t-20","title":"New class","content":"Stretching",
            "image":"${media}banner.png","icon":"${media}coach.png","sound_url":"${media}bell.wav"}""")

        // The typed getParcelable form; the non-null assertion fails the test if no picture was
        // attached.
        val picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap::class.java)!!
        assertEquals(64, picture.width)
        // (3,3) lies inside both the picture and the icon, and each was filled with a single
        // colour.
        assertEquals(Color.RED, picture.getPixel(3, 3))
        // The large icon is an Icon; it must be loaded into a drawable before its bitmap can be
        // read.
        val icon = (notification.getLargeIcon().loadDrawable(ApplicationProvider.getApplicationContext()) as BitmapDrawable).bitmap
        assertEquals(Color.BLUE, icon.getPixel(3, 3))
        @Suppress("DEPRECATION")
        assertArrayEquals(sound, File(notification.sound.path!!).readBytes())
    }

    @Test
    fun ledTickerBigTextAndBadgeAreSetAsTheMessageSays() {
        // led_on and led_off are the milliseconds the LED stays on and off.
        val notification = service.notificationOf("m-21", "metrix", """{"track_id":"t-21","title":"Report","content":"Due today",
            "led_color":"#00FF00","led_on":500,"led_off":1500,"ticker":"Your report is due","big_title":"Monthly report",
            "big_content":"Send your photos and measurements before midnight.","badge_count":4}""")

        @Suppress("DEPRECATION")
        assertEquals(listOf(Color.GREEN, 500, 1500), listOf(notification.ledARGB, notification.ledOnMS, notification.ledOffMS))
        assertEquals("Your report is due", notification.tickerText.toString())
        assertEquals("Monthly report", notification.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString())
        assertEquals("Send your photos and measurements before midnight.", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        // badge_count becomes the notification's number.
        assertEquals(4, notification.number)
    }

    @Test
    fun aFileThatCannotBeHadLeavesItsPartOutAndTheRestShows() {
        // The image name is not in the store, so the download fails, and notif_icon names a
        // drawable that does not exist.
        val notification = service.notificationOf("m-22", "metrix", """{"track_id":"t-22","title":"New class",
            "image":"${backend.server.url()}media/missing.png","notif_icon":"no-such-icon"}""")

        assertEquals("New class", notification.extras.getString(Notification.EXTRA_TITLE))
        // No picture is attached, yet the title still shows.
        assertNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap::class.java))
        // The small icon that the message names does not exist: the app's icon stands in.
        val appIcon = ApplicationProvider.getApplicationContext<android.content.Context>().applicationInfo.icon
        // The expected value is the manifest's app icon, or ic_dialog_info when the manifest sets
        // none (0).
        assertEquals(appIcon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info, notification.smallIcon.resId)
    }

    /**
     * Encodes a solid-colour bitmap of the given size as PNG bytes for the server's store.
     */
    private fun png(width: Int, height: Int, color: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        // PNG is lossless, so the quality value of 100 has no effect and the colours come back
        // exact.
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }
}
