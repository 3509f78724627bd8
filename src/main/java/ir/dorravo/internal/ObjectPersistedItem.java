/*
 * Persists an arbitrary object under one key as JSON. set serializes it with the given adapter, or
 * one built from type, and passes the string to storage.putString. get reads the pending string
 * first, then the saved preference, and parses it back. Every failure path in get, and having
 * neither an adapter nor a type, falls back to defaultValue.
 */
package ir.dorravo.internal;

import com.squareup.moshi.JsonAdapter;

import ir.dorravo.internal.log.Mlog;

import kotlin.reflect.KProperty;

public final class ObjectPersistedItem implements PersistedItem {
    public final MetrixStorage storage;
    public final String key;
    public final Object defaultValue;
    public final JsonAdapter adapter;
    public final Class type;

    public ObjectPersistedItem(MetrixStorage storage, String key, Object defaultValue, JsonAdapter adapter, Class type) {
        this.storage = storage;
        this.key = key;
        this.defaultValue = defaultValue;
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public final void delete() {
        storage.remove(key);
    }

    @Override
    public final Object getValue(Object thisRef, KProperty property) {
        return get();
    }

    @Override
    public final void setValue(Object thisRef, KProperty property, Object value) {
        set(value);
    }

    @Override
    public final Object get() {
        try {
            // Unflushed values take precedence over the persisted ones
            Object dirtyValue = storage.getDirtyValues().get(key);
            // Only a pending String counts; a pending value of any other type is ignored and the
            // saved preference is read instead.
            String jsonString = dirtyValue instanceof String ? (String) dirtyValue : null;
            if (jsonString == null) {
                jsonString = storage.sharedPreferences.getString(key, null);
                if (jsonString == null) {
                    return defaultValue;
                }
            }
            JsonAdapter moshiAdapter = adapter;
            // The given adapter wins; otherwise one is built from type on each call, lenient when
            // reading, and with neither get answers the default.
            if (moshiAdapter == null) {
                if (type == null) {
                    return defaultValue;
                }
                moshiAdapter = storage.moshi.adapter(type).lenient();
            }
            Object value = moshiAdapter.fromJson(jsonString);
            if (value == null) {
                return defaultValue;
            }
            return value;
        } catch (Exception e) {
            Mlog.INSTANCE.error("Utils", e);
            return defaultValue;
        }
    }

    @Override
    public final void set(Object value) {
        try {
            JsonAdapter moshiAdapter = adapter;
            if (moshiAdapter == null) {
                if (type == null) {
                    return;
                }
                moshiAdapter = storage.moshi.adapter(type);
            }
            String json = moshiAdapter.toJson(value);
            storage.putString(key, json);
        } catch (Exception e) {
            // When toJson throws, nothing is written, so the previously stored value stays.
            Mlog.INSTANCE.error("Utils", e);
        }
    }
}
