/*
 * Keeps a lazily loaded LinkedHashMap of values beside a lazily loaded map of absolute expiry
 * times in milliseconds; writeTo writes both as JSON strings, under key and under key plus
 * "_expire". Puts record now plus a duration when one applies, removals drop both entries, and
 * each mutator calls save to set dirty and signal the save debouncer. Expired entries stay
 * readable until writeTo, which runs only while dirty, purges them before serializing; hasExpired
 * lets a caller trigger that by setting dirty.
 */
package ir.dorravo.internal;

import android.content.SharedPreferences;

import com.squareup.moshi.JsonAdapter;

import ir.dorravo.utils.common.Time;
import ir.dorravo.utils.common.TimeKt;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;


/**
 * A map persisted as JSON in the storage. Entries may expire; their expiry timestamps
 * are kept in a second map stored under the key with an "_expire" suffix.
 */
public final class StoredMap implements PersistedMap, EditorWriter {
    public boolean dirty;
    public final MetrixStorage storage;
    public final String key;
    public final Class valueType;
    /**
     * Default lifetime for put and putAll; null means those calls record no expiry time.
     */
    public final Time expiry;
    public final Lazy adapter;
    public final Lazy values;
    public final Lazy expireTimes;

    public StoredMap(MetrixStorage storage, String key, Class valueType, Time expiry) {
        this.storage = storage;
        this.key = key;
        this.valueType = valueType;
        this.expiry = expiry;
        adapter = LazyKt.lazy(new StoredMapAdapterProvider(storage, this));
        values = LazyKt.lazy(new MapLoader(storage, this));
        expireTimes = LazyKt.lazy(new ExpireMapLoader(storage, this));
    }

    @Override
    public final void writeTo(SharedPreferences.Editor editor) {
        // Expired keys are gathered first and removed in a second loop, because removing while
        // iterating the entry set would throw ConcurrentModificationException.
        if (dirty) {
            long nowMillis = TimeKt.nowMillis();
            LinkedHashSet expiredKeys = null;
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) expireTimes.getValue()).entrySet()) {
                // An entry expires at its stored time itself: with a stored 61000 and now at
                // 61000, the entry is dropped.
                if (nowMillis >= ((Number) entry.getValue()).longValue()) {
                    if (expiredKeys == null) {
                        expiredKeys = new LinkedHashSet<>();
                    }
                    expiredKeys.add(entry.getKey());
                }
            }
            if (expiredKeys != null) {
                for (String expiredKey : (LinkedHashSet<String>) expiredKeys) {
                    ((Map) expireTimes.getValue()).remove(expiredKey);
                    ((Map) values.getValue()).remove(expiredKey);
                }
            }
            editor.putString(key, ((JsonAdapter) adapter.getValue()).toJson((Map) values.getValue()));
            Map expireMap = (Map) expireTimes.getValue();
            // Both strings are rewritten together, so a reload sees the purged values and their
            // matching timestamps.
            editor.putString(key + "_expire", storage.getStoreTimeMapAdapter().toJson(expireMap));
            dirty = false;
        }
    }

    @Override
    public final int size() {
        return ((Map) values.getValue()).size();
    }

    @Override
    public final boolean containsKey(Object key) {
        // Only String keys can match; any other key answers false instead of throwing.
        if (!(key instanceof String)) {
            return false;
        }
        return ((Map) values.getValue()).containsKey((String) key);
    }

    @Override
    public final boolean containsValue(Object value) {
        return ((Map) values.getValue()).containsValue(value);
    }

    @Override
    public final Object get(Object key) {
        if (!(key instanceof String)) {
            return null;
        }
        return ((Map) values.getValue()).get((String) key);
    }

    @Override
    public final Object put(Object key, Object value) {
        // A non-String key fails this cast with ClassCastException.
        String stringKey = (String) key;
        Object previous = ((Map) values.getValue()).put(stringKey, value);
        // With no default lifetime, any earlier timestamp for the key is kept, so a re-put value
        // can still expire at the old time.
        if (expiry != null) {
            Map expireMap = (Map) expireTimes.getValue();
            long nowMillis = TimeKt.nowMillis();
            // Absolute deadline: an expiry of 60000 ms put at now 1000 stores 61000.
            expireMap.put(stringKey, expiry.toMillis() + nowMillis);
        }
        save();
        return previous;
    }

    @Override
    public final Object put(String key, Object value, Time expire) {
        Object previous = ((Map) values.getValue()).put(key, value);
        // A null expire likewise leaves any earlier timestamp for the key in place.
        if (expire != null) {
            Map expireMap = (Map) expireTimes.getValue();
            long nowMillis = TimeKt.nowMillis();
            expireMap.put(key, expire.toMillis() + nowMillis);
        }
        save();
        return previous;
    }

    @Override
    public final boolean isEmpty() {
        return ((Map) values.getValue()).isEmpty();
    }

    /**
     * The returned views write straight to the values map, skipping both save and the expiry map.
     */
    @Override
    public final Set entrySet() {
        return ((Map) values.getValue()).entrySet();
    }

    @Override
    public final Set keySet() {
        return ((Map) values.getValue()).keySet();
    }

    @Override
    public final Collection values() {
        return ((Map) values.getValue()).values();
    }

    @Override
    public final void clear() {
        ((Map) values.getValue()).clear();
        ((Map) expireTimes.getValue()).clear();
        save();
    }

    @Override
    public final Object remove(Object key) {
        if (!(key instanceof String)) {
            return null;
        }
        String stringKey = (String) key;
        // The timestamp is removed too, so a later put without expiry does not inherit the old
        // deadline.
        Object removed = ((Map) values.getValue()).remove(stringKey);
        ((Map) expireTimes.getValue()).remove(stringKey);
        save();
        return removed;
    }

    @Override
    public final String toString() {
        return entrySet().toString();
    }

    @Override
    public final void putAll(Map from) {
        ((Map) values.getValue()).putAll(from);
        // Computed once, so every key from this call shares one deadline.
        long nowMillis = TimeKt.nowMillis();
        if (expiry != null) {
            for (String putKey : (Set<String>) from.keySet()) {
                ((Map) expireTimes.getValue()).put(putKey, expiry.toMillis() + nowMillis);
            }
        }
        save();
    }

    @Override
    public final void save() {
        dirty = true;
        storage.saveDebouncer.accept(Boolean.TRUE);
    }

    /**
     * Returns whether any entry has expired; if so, marks the map dirty so the next
     * flush drops the expired entries.
     */
    public final boolean hasExpired() {
        // Without a default lifetime this answers false even when put with an explicit expire left
        // timestamps.
        if (expiry == null) {
            return false;
        }
        long nowMillis = TimeKt.nowMillis();
        boolean expired = false;
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) expireTimes.getValue()).entrySet()) {
            if (nowMillis >= ((Number) entry.getValue()).longValue()) {
                expired = true;
                break;
            }
        }
        if (expired) {
            // Sets dirty without calling save, so the purge waits for the next writeTo.
            dirty = true;
        }
        return expired;
    }
}
