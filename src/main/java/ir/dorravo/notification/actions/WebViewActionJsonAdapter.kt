/*
 * Reads and writes a WebViewAction as a JSON object whose one optional "url" key fills webUrl.
 * fromJson records in a bit mask whether "url" appeared. If it did, fromJson calls the constructor
 * directly. If not, it uses reflection to call the constructor variant that takes the mask and
 * fills defaults, caching that constructor in constructorRef. toJson always writes the "url" key.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebViewActionJsonAdapter(moshi: Moshi) : JsonAdapter<WebViewAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "webUrl")

    /**
     * Volatile, so a constructor cached by one thread is seen by others; two threads may still
     * each look it up once.
     */
    @Volatile
    private var constructorRef: Constructor<WebViewAction>? = null

    override fun fromJson(reader: JsonReader): WebViewAction {
        reader.beginObject()
        var webUrl: String? = null
        // With every bit set, every parameter takes its default; bit 0 stands for webUrl.
        var mask0 = -1
        loop@ while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    webUrl = nullableStringAdapter.fromJson(reader)
                    // Clear the bit of the url parameter: it was present in the JSON
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"url":"x"} turns mask0 into 0xfffffffe, so the direct call runs. With {},
        // mask0 stays -1 and control falls through, passing webUrl null and mask -1 so the default
        // is used.
        if (mask0 == 0xfffffffe.toInt()) {
            return WebViewAction(webUrl = webUrl)
        }
        // Absent parameters get their defaults through the synthetic default-arguments constructor
        val localConstructor: Constructor<WebViewAction> = this.constructorRef ?: WebViewAction::class.java
            .getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        return localConstructor.newInstance(webUrl, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: WebViewAction?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.webUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter")
        append("(")
        append("WebViewAction")
        append(")")
    }
}
