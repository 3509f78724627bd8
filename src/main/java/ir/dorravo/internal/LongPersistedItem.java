/*
 * Binds one long preference key to a Kotlin property delegate, reading through
 * MetrixStorage.getLong with the fixed default and writing through storage.put; delete removes the
 * key.
 */
package ir.dorravo.internal;

import kotlin.reflect.KProperty;

public final class LongPersistedItem implements PersistedItem {
    public final MetrixStorage storage;
    public final String key;
    public final long defaultValue;

    public LongPersistedItem(MetrixStorage storage, String key, long defaultValue) {
        this.storage = storage;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final void delete() {
        storage.remove(key);
    }

    @Override
    public final Object getValue(Object thisRef, KProperty property) {
        return (Long) get();
    }

    @Override
    public final void setValue(Object thisRef, KProperty property, Object value) {
        Long longValue = ((Number) value).longValue();
        set(longValue);
    }

    @Override
    public final Object get() {
        return storage.getLong(key, defaultValue);
    }

    @Override
    public final void set(Object value) {
        // Any Number is accepted; longValue drops fractions, so Double 2.9 is stored as 2L and
        // Integer 7 as 7L.
        long longValue = ((Number) value).longValue();
        storage.put(key, longValue);
    }
}
