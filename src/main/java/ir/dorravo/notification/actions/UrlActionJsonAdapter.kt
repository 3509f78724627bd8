/*
 * Reads and writes a UrlAction as a JSON object with a single "url" key, using Moshi's String
 * adapter so the value may be null; fromJson walks the object's keys, and toJson always emits the
 * key.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UrlActionJsonAdapter(moshi: Moshi) : JsonAdapter<UrlAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): UrlAction {
        reader.beginObject()
        var url: String? = null
        // Index 0 is "url"; any other key is skipped along with its value, so extra fields never
        // fail the parse. A repeated "url" keeps the last value, and an absent or JSON-null "url"
        // leaves url null.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UrlAction(url = url)
    }

    override fun toJson(writer: JsonWriter, value: UrlAction?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter")
        append("(")
        append("UrlAction")
        append(")")
    }
}
