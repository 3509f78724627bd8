/*
 * Holds the Moshi instance that the SDK's modules share, and the adapter that writes a Time as
 * milliseconds. enhance swaps in a rebuilt instance, and the volatile field makes the next lookup
 * on any thread see the new adapters.
 */
package ir.dorravo.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.millis

/**
 * The SDK's shared Moshi; modules take their adapters from it. A module adds its own adapters
 * with enhance() while it initializes, so later adapter lookups see them.
 */
class MetrixMoshi(moshi: Moshi) {
    @Volatile
    var moshi: Moshi = moshi
        private set

    fun enhance(addAdapters: (Moshi.Builder) -> Unit) {
        // newBuilder keeps the adapters already present; an adapter obtained before the swap still
        // comes from the old instance.
        moshi = moshi.newBuilder().also(addAdapters).build()
    }

    fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)
}

/** A [Time] in JSON: its milliseconds. */
internal object TimeJsonAdapter : JsonAdapter<Time>() {
    override fun fromJson(reader: JsonReader): Time = millis(reader.nextLong())

    override fun toJson(writer: JsonWriter, value: Time?) {
        // A null Time is written as JSON null, and a Time of 1500 ms is written as 1500.
        if (value == null) writer.nullValue() else writer.value(value.toMillis())
    }
}
