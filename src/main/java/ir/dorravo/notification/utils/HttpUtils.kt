/*
 * Fetches an address with a blocking GET and returns the whole body.
 */
package ir.dorravo.notification.utils

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** The SDK's plain HTTP client for files that notifications name (images, icons, sounds). */
internal class HttpUtils {
    private val client = OkHttpClient()

    /** The body of a GET of the address; an answer other than 2xx fails. */
    fun download(url: String): ByteArray {
        // execute blocks, so this must run off the main thread; use closes the response whether
        // the block returns or throws.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Downloading $url failed with HTTP ${response.code}")
            return response.body!!.bytes()
        }
    }
}
