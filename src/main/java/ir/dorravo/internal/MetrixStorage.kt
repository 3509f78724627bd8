package ir.dorravo.internal

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ir.dorravo.internal.log.Mlog
import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.millis
import ir.dorravo.utils.common.rx.PublishRelay

/**
 * The SDK's persisted state in its own shared preferences. Plain values wait in [dirtyValues]
 * (reads see them at once) and the stored items, lists, maps and sets keep their contents in
 * memory; a change asks [saveDebouncer] for a flush, and [StorageFlusher] writes everything in one
 * edit once changes have paused.
 */
class MetrixStorage(context: Context, metrixMoshi: MetrixMoshi) {
    @JvmField
    val sharedPreferences = context.getSharedPreferences("metrix_sdk_store", Context.MODE_PRIVATE)

    @JvmField
    val moshi: Moshi = metrixMoshi.moshi

    /** The stored lists, maps and sets by key; each writes its own changes on a flush. */
    @JvmField
    val stores = mutableMapOf<String, EditorWriter>()

    val dirtyValues: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
    val removedValues: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    @JvmField
    val saveDebouncer = PublishRelay<Boolean>()

    /** Expiry times of a stored map's entries, by key. */
    val storeTimeMapAdapter: JsonAdapter<Map<String, Long>> by lazy {
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Long::class.javaObjectType))
    }

    init {
        val flusher = StorageFlusher(this)
        saveDebouncer.debounce(millis(STORE_WRITE_DELAY))
            .subscribe(onError = { Mlog.error("Utils", it) }) { flusher.invoke(it) }
    }

    fun getString(key: String, defaultValue: String?): String? = read(key, defaultValue) { sharedPreferences.getString(key, defaultValue) }
    fun getInt(key: String, defaultValue: Int): Int = read(key, defaultValue) { sharedPreferences.getInt(key, defaultValue) }
    fun getLong(key: String, defaultValue: Long): Long = read(key, defaultValue) { sharedPreferences.getLong(key, defaultValue) }
    fun getFloat(key: String, defaultValue: Float): Float = read(key, defaultValue) { sharedPreferences.getFloat(key, defaultValue) }
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = read(key, defaultValue) { sharedPreferences.getBoolean(key, defaultValue) }

    @Suppress("UNCHECKED_CAST")
    private fun <T> read(key: String, defaultValue: T, stored: () -> T): T {
        if (key in removedValues) return defaultValue
        return (dirtyValues[key] as? T) ?: stored()
    }

    fun put(key: String, value: String) = putValue(key, value)
    fun put(key: String, value: Int) = putValue(key, value)
    fun put(key: String, value: Long) = putValue(key, value)
    fun put(key: String, value: Float) = putValue(key, value)
    fun put(key: String, value: Boolean) = putValue(key, value)
    fun putString(key: String, value: String) = putValue(key, value)

    private fun putValue(key: String, value: Any) {
        removedValues.remove(key)
        dirtyValues[key] = value
        saveDebouncer.accept(true)
    }

    fun remove(key: String) {
        dirtyValues.remove(key)
        removedValues.add(key)
        saveDebouncer.accept(true)
    }

    fun storedString(key: String, defaultValue: String): PersistedItem<String> = StoragePreference(this, key, defaultValue)

    @Suppress("UNCHECKED_CAST")
    fun storedLong(key: String, defaultValue: Long): PersistedItem<Long> = LongPersistedItem(this, key, defaultValue) as PersistedItem<Long>

    @Suppress("UNCHECKED_CAST")
    fun storedInt(key: String, defaultValue: Int): PersistedItem<Int> = IntPersistedItem(this, key, defaultValue) as PersistedItem<Int>

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> storedObject(key: String, defaultValue: T, type: Class<T>): PersistedItem<T> =
        ObjectPersistedItem(this, key, defaultValue, null, type) as PersistedItem<T>

    @Suppress("UNCHECKED_CAST")
    fun <T> createStoredList(key: String, elementType: Class<T>): PersistedList<T> =
        stores.getOrPut(key) { StoredList(this, key, elementType) } as PersistedList<T>

    @Suppress("UNCHECKED_CAST")
    fun <T> createStoredSet(key: String, valueType: Class<T>): PersistedSet<T> =
        stores.getOrPut(key) { StorageBackedSet(this, key, valueType) } as PersistedSet<T>

    @Suppress("UNCHECKED_CAST")
    fun <T> createStoredMap(key: String, valueType: Class<T>, expiry: Time? = null): PersistedMap<T> =
        stores.getOrPut(key) { StoredMap(this, key, valueType, expiry) } as PersistedMap<T>

    private companion object {
        const val STORE_WRITE_DELAY = 200L
    }
}
