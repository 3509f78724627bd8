package ir.dorravo.utils

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Writes a stamp's data, a map or a list of maps, as JSON. */
internal fun stamp(moshi: Moshi, writer: JsonWriter, data: Any) {
    moshi.adapter(Any::class.java).toJson(writer, data)
}
