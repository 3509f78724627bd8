/*
 * Downloads files into a cache folder for each kind and names each file after its address, so a
 * second download of the same address returns the existing file.
 */
package ir.dorravo.notification.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException

/**
 * Downloads the files that a notification names into the app's cache, one folder for each kind,
 * under a name made from the address, so that the same address is downloaded once.
 */
internal class FileDownloader(private val context: Context, private val httpUtils: HttpUtils) {
    fun download(url: String, folder: String): File {
        val file = cachedFile(url, folder)
        if (!file.exists()) {
            file.parentFile!!.mkdirs()
            // The bytes go to a .part file first and are renamed when complete, so the file under
            // the final name is not half written. A failed download leaves no final file, and the
            // next call tries again.
            val partial = File(file.path + ".part")
            partial.writeBytes(httpUtils.download(url))
            partial.renameTo(file)
        }
        return file
    }

    fun cachedFile(url: String, folder: String) =
        File(File(context.cacheDir, "metrix/$folder"), Integer.toHexString(url.hashCode()) + url.substringAfterLast('/').substringBefore('?'))

    fun downloadBitmap(url: String): Bitmap {
        val bytes = httpUtils.download(url)
        // decodeByteArray gives null for bytes that are not an image; nothing is cached on this
        // path.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IOException("$url is no image")
    }
}
