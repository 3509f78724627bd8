/*
 * Binds one int preference key to a Kotlin property delegate, reading through MetrixStorage.getInt
 * with the fixed default and writing through storage.put; delete removes the key.
 */
package ir.dorravo.internal;

import kotlin.reflect.KProperty;

public final class IntPersistedItem implements PersistedItem {
    public final MetrixStorage storage;
    public final String key;
    public final int defaultValue;

    public IntPersistedItem(MetrixStorage storage, String key, int defaultValue) {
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
        return (Integer) get();
    }

    @Override
    public final void setValue(Object thisRef, KProperty property, Object value) {
        Integer intValue = ((Number) value).intValue();
        set(intValue);
    }

    @Override
    public final Object get() {
        return storage.getInt(key, defaultValue);
    }

    @Override
    public final void set(Object value) {
        // Any Number is accepted and truncated by intValue, so Double 2.9 is stored as 2 and Long
        // 5000000000 wraps to 705032704.
        int intValue = ((Number) value).intValue();
        storage.put(key, intValue);
    }
}
