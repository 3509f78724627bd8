package ir.dorravo.internal.init

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import ir.dorravo.lifecycle.LifecycleInitializer
import ir.dorravo.notification.NotificationInitializer

/**
 * Starts the SDK with the app's process: Android creates the manifest's content providers before
 * the first activity or service. The core component is registered first, then each module's
 * initializer pre-initializes and post-initializes. It serves no data.
 */
class MetrixInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        val context = context!!.applicationContext
        val initializers = listOf(CoreInitializer(), LifecycleInitializer(), NotificationInitializer())
        initializers.forEach { it.preInitialize(context) }
        initializers.forEach { it.postInitialize(context) }
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
