package live.bodygram.android

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import ir.dorravo.internal.init.MetrixInitProvider
import ir.dorravo.notification.MetrixNotification
import ir.dorravo.notification.messaging.IncomingMessage
import ir.dorravo.notification.messaging.PostOffice_Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The host's part of a push: FCM hands the app's service a message or a new token. A message
 * whose courier is metrix is claimed by the bundled SDK and reaches its message relay as a typed
 * message; the token is kept for the device registration.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessagingTest {
    private val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    @Before
    fun startSdk() {
        // Android creates the manifest's content providers when the process starts; Robolectric
        // leaves that to the host, so the SDK's init provider is created here.
        Robolectric.setupContentProvider(MetrixInitProvider::class.java, "live.bodygram.android.metrixinitprovider")
    }

    @Test
    fun metrixMessageReachesTheSdkRelayAsANotificationMessage() {
        val received = LinkedBlockingQueue<IncomingMessage>()
        PostOffice_Provider.get().relay.subscribe { received.put(it as IncomingMessage) }

        service.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setMessageId("m-1")
                .addData("courier", "Metrix")
                .addData("1", """{"track_id":"t-1","title":"Day 3 is open","content":"Your new class is ready"}""")
                .build()
        )

        // The SDK hands the message on from its CPU thread.
        val message = received.poll(5, TimeUnit.SECONDS)!!
        assertEquals(1, message.type)
        val payload = message.payload as Map<*, *>
        assertEquals("Day 3 is open", payload["title"])
        assertEquals("t-1", payload["track_id"])
    }

    @Test
    fun otherCouriersAreLeftToTheApp() {
        val handled = MetrixNotification.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").addData("courier", "other").addData("1", "{}").build()
        )

        assertFalse(handled)
    }

    @Test
    fun newTokenIsKeptAsFcmRegId() {
        service.onNewToken("token-42")

        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("token-42", context.getSharedPreferences(context.packageName, 0).getString("fcmRegId", null))
    }
}
