/*
 * Binds one float preference key to a Kotlin property delegate, reading through
 * MetrixStorage.getFloat with the fixed default and writing through storage.put; delete removes
 * the key.
 */
package ir.dorravo.internal;

import kotlin.reflect.KProperty;

public final class FloatPersistedItem implements PersistedItem {
    public final MetrixStorage storage;
    public final String key;
    public final float defaultValue;

    public FloatPersistedItem(MetrixStorage storage, String key, float defaultValue) {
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
        return (Float) get();
    }

    @Override
    public final void setValue(Object thisRef, KProperty property, Object value) {
        Float floatValue = ((Number) value).floatValue();
        set(floatValue);
    }

    @Override
    public final Object get() {
        return storage.getFloat(key, defaultValue);
    }

    @Override
    public final void set(Object value) {
        // Any Number is accepted and narrowed, so Double 1.5 or Integer 3 are stored as 1.5f or
        // 3.0f; a non-Number throws ClassCastException.
        float floatValue = ((Number) value).floatValue();
        storage.put(key, floatValue);
    }
}
