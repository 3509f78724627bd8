package ir.dorravo.utils.common

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ir.dorravo.internal.log.Mlog
import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern

private val HEX_ARRAY = "0123456789abcdef".toCharArray()

/**
 * Renders each byte as two lowercase hex digits, colon-separated: bytes 0x0A, 0xFF give "0a:ff".
 * An empty array gives "".
 */
fun bytesToHex(bytes: ByteArray): String {
    val hexChars = CharArray(bytes.size * 2)
    for (j in bytes.indices) {
        val v = bytes[j].toInt() and 0xFF
        hexChars[j * 2] = HEX_ARRAY[v ushr 4]
        hexChars[j * 2 + 1] = HEX_ARRAY[v and 0x0F]
    }
    val hex = String(hexChars)
    val ans = StringBuilder()
    for (i in hex.indices) {
        // A colon goes before every even index except the first, so one sits between each byte's
        // pair of digits.
        if ((i % 2 == 0) && (i != 0)) ans.append(":")
        ans.append(hex[i])
    }
    return ans.toString()
}

fun getQueryParameter(query: String, key: String): String? {
    // The key is inserted into the regex unescaped, and the leading ".*" makes the last "key="
    // occurrence win. The value runs up to the next '&'.
    val pattern = Pattern.compile(".*$key=([^&]*)")
    val matcher = pattern.matcher(query)
    return if (matcher.find(0)) matcher.group(1) else null
}

@Throws(IOException::class)
fun jsonToMap(moshi: Moshi, json: String): Map<String, String>? {
    val adapter = moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            String::class.java
        )
    )
    // Returns null when the JSON literal is null, and throws when the input is malformed or holds
    // non-string values.
    return adapter.fromJson(json)
}

fun String?.toLowerCase(): String? {
    // Uses Locale.US so the result does not depend on the device locale.
    return this?.lowercase(Locale.US)
}

/**
 * Runs [block] in a try-catch block and log the caught error.
 */
inline fun tryAndCatch(errorLogTags: Array<String>, block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        // Only Exception is caught, so an Error still propagates out of block.
        Mlog.error.withError(e).withTag(*errorLogTags).log()
    }
}
