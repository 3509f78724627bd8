package ir.dorravo.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * The SDK's shared Moshi; modules take their adapters from it.
 */
class MetrixMoshi(val moshi: Moshi) {
    fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)
}
