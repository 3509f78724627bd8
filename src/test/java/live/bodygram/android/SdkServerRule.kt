package live.bodygram.android

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import live.bodygram.backend.SdkServer
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The SDK's server stand-in for a test class, on a free port of this machine, with the SDK's
 * addresses pointed at it before the SDK first calls them.
 */
class SdkServerRule : ExternalResource() {
    lateinit var server: SdkServer

    override fun before() {
        server = SdkServer.start(0)
        System.setProperty("dorravo.core.url", server.url())
        System.setProperty("dorravo.gateway.url", server.url())
    }

    override fun after() {
        server.stop()
        System.clearProperty("dorravo.core.url")
        System.clearProperty("dorravo.gateway.url")
    }

    /**
     * The first message at the stand-in that matches. The SDK posts its parcels from WorkManager,
     * a buffered message some seconds after it was stored.
     */
    fun awaitMessage(matches: (Map<String, Any>) -> Boolean): Map<String, Any> {
        val deadline = System.currentTimeMillis() + 20_000
        while (server.messages().none(matches) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val message = server.messages().firstOrNull(matches)
        assertTrue("the SDK's server got no such message: ${server.messages()}", message != null)
        return message!!
    }
}

/**
 * A device that is online and has the app newly installed: its network is validated (reaches the
 * internet), which the SDK's tasks wait for as WorkManager's network constraint (Robolectric's
 * network has no validation), and WorkManager starts anew from this test's app: it stays for the
 * whole test process, bound to the app of the test that first used it, whose files and clock are
 * gone (a sign-in's event starts it in the app tests), in the app's own process.
 */
fun onlineNetwork() {
    val context = ApplicationProvider.getApplicationContext<Context>()
    // Android names an app's process (no android:process) after its package; Robolectric leaves
    // the name unset, and WorkManager then takes the test's process for a secondary one, where
    // it runs no work.
    context.applicationInfo.processName = context.packageName
    val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    WorkManagerImpl.setDelegate(WorkManagerImpl(context, (context as Configuration.Provider).workManagerConfiguration))
}
