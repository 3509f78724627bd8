/*
 * Reads and writes InAppMessageStyle as a JSON object with two optional boolean keys through
 * Moshi. fromJson records which keys were seen in a bit mask. When both are present it calls the
 * two-argument constructor. Otherwise it calls the Kotlin synthetic defaults constructor through
 * reflection, so absent keys take the class's default values. That constructor is looked up once
 * and cached in a volatile field, and toJson writes both keys.
 */
package ir.dorravo.notification.inapp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class InAppMessageStyleJsonAdapter(moshi: Moshi) : JsonAdapter<InAppMessageStyle>() {

    /**
     * The order here gives the indices 0 and 1 that selectName returns below.
     */
    private val options = JsonReader.Options.of("remove_height_margin", "remove_width_margin")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "removeHeightMargin")

    @Volatile
    private var constructorRef: Constructor<InAppMessageStyle>? = null

    override fun fromJson(reader: JsonReader): InAppMessageStyle? {
        var constructorRef: Constructor<InAppMessageStyle>?
        reader.beginObject()
        var removeHeightMargin: Boolean? = null
        var removePadding: Boolean? = null
        // All bits start set, and reading a key clears its bit. Both keys give -1 and ~1 and ~2 =
        // -4; only the first key gives -2, so the synthetic constructor uses the default for the
        // second parameter.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is read as null and still counts as present.
                    removeHeightMargin = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    removePadding = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        if (mask == -4) {
            // Both values were read, call the constructor directly
            return InAppMessageStyle(
                removeHeightMargin,
                removePadding
            )
        }
        // Reflectively get the synthetic constructor
        constructorRef = this.constructorRef
        if (constructorRef == null) {
            constructorRef = InAppMessageStyle::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            this.constructorRef = constructorRef
        }
        // Call it
        return constructorRef!!.newInstance(
            removeHeightMargin,
            removePadding,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: InAppMessageStyle?) {
        if (value != null) {
            writer.beginObject()
            writer.name("remove_height_margin")
            nullableBooleanAdapter.toJson(writer, value.removeHeightMargin)
            writer.name("remove_width_margin")
            nullableBooleanAdapter.toJson(writer, value.removeWidthMargin)
            writer.endObject()
        } else {
            // A null value throws; callers wrap the adapter in nullSafe to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(InAppMessageStyle)"
    }
}
