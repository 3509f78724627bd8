package ir.dorravo.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * The SDK's shared Moshi; modules take their adapters from it. A module adds its own adapters
 * with enhance() while it initializes, so later adapter lookups see them.
 */
class MetrixMoshi(moshi: Moshi) {
    @Volatile
    var moshi: Moshi = moshi
        private set

    fun enhance(addAdapters: (Moshi.Builder) -> Unit) {
        moshi = moshi.newBuilder().also(addAdapters).build()
    }

    fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)
}
