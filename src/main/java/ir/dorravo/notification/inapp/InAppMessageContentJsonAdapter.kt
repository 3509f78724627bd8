/*
 * Converts InAppMessageContent to and from a JSON object, covering both the constructor fields and
 * the two mutable body properties. fromJson collects the values in locals and builds the object
 * from the four constructor values. It then copies displayLocation and pageHeight onto that object
 * only when they were read, and otherwise leaves the class defaults. toJson writes all six names
 * in a fixed order, so its output carries displayLocation and pageHeight back through fromJson.
 */
package ir.dorravo.notification.inapp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class InAppMessageContentJsonAdapter(moshi: Moshi) : JsonAdapter<InAppMessageContent>() {
    /**
     * Positions 0 to 3 are the wire keys of the constructor fields, while 4 and 5 use the Kotlin
     * property names displayLocation and pageHeight as they are.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "url",
        "styles",
        "display_duration",
        "should_vertical_drag_dismiss",
        "displayLocation",
        "pageHeight"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    private val nullableInAppMessageStyleAdapter: JsonAdapter<InAppMessageStyle?> =
        moshi.adapter(InAppMessageStyle::class.java, emptySet(), "style")

    /**
     * The boxed Long type is used so that a JSON null stays null instead of being rejected.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "displayDuration")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "dragToDismissEnabled")

    private val positionAdapter: JsonAdapter<Alignment> =
        moshi.adapter(Alignment::class.java, emptySet(), "displayLocation")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "pageHeight")

    override fun toString(): String = "GeneratedJsonAdapter(InAppMessageContent)"

    override fun fromJson(reader: JsonReader): InAppMessageContent {
        var url: String? = null
        var style: InAppMessageStyle? = null
        var displayDuration: Long? = null
        var dragToDismissEnabled = false
        var displayLocation: Alignment? = null
        var pageHeight: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = nullableStringAdapter.fromJson(reader)
                1 -> style = nullableInAppMessageStyleAdapter.fromJson(reader)
                2 -> displayDuration = nullableLongAdapter.fromJson(reader)
                // For this key and the next two, a JSON null throws a missing-property error that
                // names both the property and the JSON key, while an absent key keeps the default.
                3 -> dragToDismissEnabled = booleanAdapter.fromJson(reader)
                    ?: throw Util.missingProperty("dragToDismissEnabled", "should_vertical_drag_dismiss", reader)
                4 -> displayLocation = positionAdapter.fromJson(reader)
                    ?: throw Util.missingProperty("displayLocation", "displayLocation", reader)
                5 -> pageHeight = intAdapter.fromJson(reader)
                    ?: throw Util.missingProperty("pageHeight", "pageHeight", reader)
                -1 -> {
                    // Unknown names are skipped together with their values, and a repeated known
                    // key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InAppMessageContent(
            url = url,
            style = style,
            displayDuration = displayDuration,
            dragToDismissEnabled = dragToDismissEnabled
        ).apply {
            // Example: JSON without pageHeight leaves the local null, so pageHeight keeps 0 from
            // the class initializer.
            this.displayLocation = displayLocation ?: this.displayLocation
            this.pageHeight = pageHeight ?: this.pageHeight
        }
    }

    /**
     * A null value throws NullPointerException, so callers that need null must wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: InAppMessageContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("styles")
        nullableInAppMessageStyleAdapter.toJson(writer, value.style)
        writer.name("display_duration")
        nullableLongAdapter.toJson(writer, value.displayDuration)
        writer.name("should_vertical_drag_dismiss")
        booleanAdapter.toJson(writer, value.dragToDismissEnabled)
        writer.name("displayLocation")
        positionAdapter.toJson(writer, value.displayLocation)
        writer.name("pageHeight")
        intAdapter.toJson(writer, value.pageHeight)
        writer.endObject()
    }
}
