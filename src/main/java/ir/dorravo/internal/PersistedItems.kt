/*
 * Declares storage-backed types. PersistedItem holds one value and can also serve as a Kotlin
 * property delegate through ReadWriteProperty. PersistedList, PersistedSet and PersistedMap add
 * save to the standard mutable collections, and the map is keyed by String.
 */
package ir.dorravo.internal

import ir.dorravo.utils.common.Time
import kotlin.properties.ReadWriteProperty

/** One value in the storage under its key; also a property delegate. */
interface PersistedItem<T> : ReadWriteProperty<Any?, T> {
    fun get(): T
    fun set(value: T)
    fun delete()
}

/** A collection in the storage; each change marks it for the next flush. */
interface PersistedList<T> : MutableList<T> {
    fun save()
}

interface PersistedSet<T> : MutableSet<T> {
    fun save()
}

interface PersistedMap<T> : MutableMap<String, T> {
    fun save()

    /** Puts the value with its own expiry (null: no new deadline). */
    fun put(key: String, value: T, expire: Time?): T?
}
