/*
 * Typed reads over the persisted map of settings that the server sent.
 */
package ir.dorravo.internal

import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.millis

/**
 * The SDK's settings as the server sends them, kept in the storage; a missing key reads its
 * default. Times are milliseconds.
 */
class MetrixConfig(storage: MetrixStorage) {
    @JvmField
    val values: PersistedMap<Any> = storage.createStoredMap("metrix_config", Any::class.java)

    /**
     * Any stored number is accepted and truncated, so 3.0 and 3.7 both read as 3; a value that is
     * not a number, or a missing key, gives the default.
     */
    fun getInteger(key: String, defaultValue: Int): Int = (values[key] as? Number)?.toInt() ?: defaultValue

    /**
     * A stored number is taken as milliseconds, so 1500 becomes a Time of 1500 ms.
     */
    fun getTime(key: String, defaultValue: Time): Time = (values[key] as? Number)?.let { millis(it.toLong()) } ?: defaultValue
}
