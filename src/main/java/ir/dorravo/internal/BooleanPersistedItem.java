/*
 * Binds one boolean preference key to a Kotlin property delegate: getValue and setValue forward to
 * get and set, which read through MetrixStorage.getBoolean with the fixed default and write
 * through storage.put, while delete removes the key.
 */
package ir.dorravo.internal;

import kotlin.reflect.KProperty;

public final class BooleanPersistedItem implements PersistedItem {
    public final MetrixStorage storage;
    public final String key;
    public final boolean defaultValue;

    public BooleanPersistedItem(MetrixStorage storage, String key, boolean defaultValue) {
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
        return (Boolean) get();
    }

    @Override
    public final void setValue(Object thisRef, KProperty property, Object value) {
        set((Boolean) value);
    }

    @Override
    public final Object get() {
        return storage.getBoolean(key, defaultValue);
    }

    @Override
    public final void set(Object value) {
        // A value that is not a Boolean fails this cast with ClassCastException.
        storage.put(key, (Boolean) value);
    }
}
