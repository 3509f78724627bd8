/*
 * A String value kept under one key of MetrixStorage, read with a default value, written and
 * removed through the storage; it also serves as a Kotlin property delegate.
 */
package ir.dorravo.internal;

import kotlin.reflect.KProperty;

public final class StoragePreference implements PersistedItem<String> {
    public final String defaultValue;
    public final String key;
    public final MetrixStorage storage;

    public StoragePreference(MetrixStorage metrixStorage, String key, String defaultValue) {
        this.storage = metrixStorage;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public void delete() {
        this.storage.remove(this.key);
    }

    @Override
    public String get() {
        return this.storage.getString(this.key, this.defaultValue);
    }

    /**
     * The delegate hooks ignore the owner object and property, so every property using this
     * instance reads and writes the same key.
     */
    @Override
    public String getValue(Object obj, KProperty<?> property) {
        return (String) get();
    }

    @Override
    public void set(String str) {
        this.storage.put(this.key, str);
    }

    @Override
    public void setValue(Object obj, KProperty<?> property, String str) {
        set(str);
    }
}
