/*
 * Runs the app as a device would under Robolectric and reports what the first settled screen
 * shows. It starts the backend and SDK servers, points the app's and the SDK's URL properties at
 * them, gives the device an Android id and creates every manifest content provider. It then
 * launches the launcher activity and follows each screen that starts another and finishes. The
 * last screen's texts are printed from both its views and its Compose semantics, and its window is
 * drawn into a PNG.
 */
package live.bodygram.android

import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import live.bodygram.backend.BackendServer
import live.bodygram.backend.SdkServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (`mvn -q test -Dtest=Start`): does the host's part only. It starts
 * the backend stand-in, points the app at it, launches the manifest's launcher activity as Android
 * would, runs the main looper, then prints the texts that the screen shows and saves a screenshot
 * at target/start.png. Not a test: surefire's default run leaves it out by its name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        // Port 0 picks a free port, and the bound URL is read back for the properties.
        val backend = BackendServer.start(0)
        System.setProperty("bodygram.api.url", backend.url())
        // The Mercure URL is the backend URL with .well-known/ appended, so both are served by one
        // server.
        System.setProperty("bodygram.mercure.url", backend.url() + ".well-known/")
        println("backend listening on ${backend.url()}")
        // The bundled SDK's server: its core's parcels and its gateway.
        val sdkServer = SdkServer.start(0)
        System.setProperty("dorravo.core.url", sdkServer.url())
        System.setProperty("dorravo.gateway.url", sdkServer.url())
        val context = ApplicationProvider.getApplicationContext<BodygramApplication>()
        // A device has an Android id, which Robolectric's settings lack; the home screen
        // registers the device by it.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "start0device")
        // Android creates the manifest's content providers when the process starts (the bundled
        // SDK starts in one); Robolectric leaves that to the host. Each is created from its own
        // ProviderInfo in the manifest, as Android does (FileProvider checks grantUriPermissions).
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            // create(it) passes each provider its manifest ProviderInfo, so it sees its own
            // authority and flags.
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
        // Falls back to a MAIN/LAUNCHER intent limited to this package when no launch intent is
        // returned; resolveActivity must still find an activity or the !! fails.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val launcherClass = Class.forName(context.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name)
        // setup() takes the activity through create, start, resume and visible.
        var activity = Robolectric.buildActivity(launcherClass.asSubclass(android.app.Activity::class.java), launcher).setup().get()
        // A screen that hands over to another and finishes is followed, as Android would show
        // the next one.
        while (true) {
            // The screen's loads answer on the main looper from Rx's io threads: give them time.
            repeat(100) {
                // A hundred rounds of idle with a 20 ms sleep give each screen about two seconds.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            val next = shadowOf(activity).nextStartedActivity
            println("screen: ${activity.javaClass.name}" + (next?.let { ", started ${it.component?.className}" } ?: ""))
            // Stops at the first screen that either starts nothing or stays open; that screen is
            // the one whose texts and picture are taken.
            if (next == null || !activity.isFinishing) break
            // The next screen is built from the started intent, so it receives the extras the
            // previous screen put there.
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java), next).setup().get()
        }
        printTexts(activity.window.decorView)
        val decorView = activity.window.decorView
        // Each side is at least 1 because createBitmap rejects a zero size, which a view that was
        // never laid out would have.
        val bitmap = Bitmap.createBitmap(decorView.width.coerceAtLeast(1), decorView.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decorView.draw(Canvas(bitmap))
        // The quality value 100 does not matter for PNG, which is lossless.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start.png")
        backend.stop()
    }

    private fun printTexts(view: View) {
        // A view that is not visible is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return
        // Only non-empty TextView texts are printed.
        if (view is TextView && view.text.isNotEmpty()) println("text: ${view.text}")
        // Compose screens keep their texts in the semantics tree.
        if (view is ViewRootForTest) view.semanticsOwner.getAllSemanticsNodes(true)
            .forEach { node -> node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("text: $it") } }
        // Walks depth-first in child order, so texts print in the order of the view tree.
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
