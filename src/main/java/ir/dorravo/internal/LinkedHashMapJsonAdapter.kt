/*
 * Lets Moshi produce LinkedHashMap values. FACTORY returns this adapter only for types whose raw
 * type is LinkedHashMap. The adapter reads and writes through Moshi's adapter for a String-to-Any
 * map and copies each decoded map into a new LinkedHashMap.
 */
package ir.dorravo.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type
import java.util.Objects

/**
 * Reads JSON objects into a [LinkedHashMap] by delegating to the default map adapter.
 */

internal class LinkedHashMapJsonAdapter(moshi: Moshi) : JsonAdapter<LinkedHashMap<String, Any>>() {

    private val delegate = moshi.adapter<Map<String, Any>>(
        Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java),
        Util.NO_ANNOTATIONS,
        null
    )

    override fun fromJson(reader: JsonReader): LinkedHashMap<String, Any>? {
        // If the delegate returns null, the result is null, not an empty map.
        val map = delegate.fromJson(reader) ?: return null
        return LinkedHashMap(map)
    }

    override fun toJson(writer: JsonWriter, value: LinkedHashMap<String, Any>?) {
        delegate.toJson(writer, value)
    }

    companion object {
        /**
         * Returning null for any other type lets Moshi try its other factories.
         */
        val FACTORY = JsonAdapter.Factory { type: Type, annotations: Set<Annotation?>?, moshi: Moshi ->
            if (Types.getRawType(type) == LinkedHashMap::class.java) LinkedHashMapJsonAdapter(Objects.requireNonNull(moshi)) else null
        }
    }
}
