/*
 * Sealed base for named stamps that each write themselves into JSON through Moshi.
 */
package ir.dorravo.internal.messaging.stamp

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

sealed class ParcelStamp {
    abstract val name: String
    abstract fun toJson(moshi: Moshi, jsonWriter: JsonWriter)
}
