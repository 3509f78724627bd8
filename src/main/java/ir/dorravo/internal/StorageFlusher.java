/*
 * Calls assertCpuExecutor, builds one editor and lets each EditorWriter in storage.stores write
 * into it. It then copies the pending typed values and the removed keys into the editor, calls
 * apply, and clears both pending collections.
 */
package ir.dorravo.internal;

import android.content.SharedPreferences;

import ir.dorravo.utils.common.MetrixAssertsKt;

import java.util.Map;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Writes all pending changes of the storage into its shared preferences in a single edit.
 */
public final class StorageFlusher extends Lambda implements Function1 {
    public final MetrixStorage storage;

    public StorageFlusher(MetrixStorage storage) {
        super(1);
        this.storage = storage;
    }

    @Override
    public final Object invoke(Object flushRequested) {
        MetrixAssertsKt.assertCpuExecutor();
        SharedPreferences.Editor editor = storage.sharedPreferences.edit();
        for (EditorWriter writer : storage.stores.values()) {
            writer.writeTo(editor);
        }
        // Pending values are dispatched by runtime type; a value that is not a String, Integer,
        // Long, Boolean or Float is skipped.
        for (Map.Entry<String, Object> entry : storage.getDirtyValues().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                editor.putString(entry.getKey(), (String) value);
                continue;
            }
            if (value instanceof Integer) {
                editor.putInt(entry.getKey(), ((Number) value).intValue());
                continue;
            }
            if (value instanceof Long) {
                editor.putLong(entry.getKey(), ((Number) value).longValue());
                continue;
            }
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
                continue;
            }
            if (value instanceof Float) {
                editor.putFloat(entry.getKey(), ((Number) value).floatValue());
            }
        }
        // Removals come after the puts, so for a key that is both pending and removed, the editor
        // keeps the later remove.
        for (String removedKey : storage.getRemovedValues()) {
            editor.remove(removedKey);
        }
        editor.apply();
        // Cleared only after apply, so pending values survive if a write call above throws.
        storage.getDirtyValues().clear();
        storage.getRemovedValues().clear();
        return Unit.INSTANCE;
    }
}
