/*
 * Flushes the changes gathered in the store's pending list (the list ConfigChangeCollector appends
 * to) into the store's shared preferences through one editor. It then logs a readable summary of
 * the batch and empties both the pending list and the store's values map.
 */
package ir.dorravo.notification.internal;

import android.content.SharedPreferences;

import ir.dorravo.internal.log.Mlog;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.Unit;

/**
 * Writes the pending config changes to the shared preferences and clears them*/
public final class ConfigChangesPersister extends Lambda implements Function1 {
    public final NotificationConfig store;

    public ConfigChangesPersister(NotificationConfig configStore) {
        super(1);
        this.store = configStore;
    }

    @Override
    public final Object invoke(Object o) {
        SharedPreferences.Editor editor = store.preferences.edit();
        for (ConfigChange change : store.pending) {
            // A change whose type is neither update nor remove gets no editor call here, though it
            // still appears in the log below as UNKNOWN CHANGE.
            switch (change.type) {
                case ConfigChange.TYPE_UPDATE:
                    editor.putString(change.key, change.value);
                    break;
                case ConfigChange.TYPE_REMOVE:
                    editor.remove(change.key);
                    break;
            }
        }
        // apply() puts the whole batch into the in-memory preferences at once and writes it to
        // disk in the background, so later reads see every change before the disk write ends.
        editor.apply();
        ArrayList<String> changes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(store.pending, 10));
        for (ConfigChange change : store.pending) {
            switch (change.type) {
                case ConfigChange.TYPE_UPDATE:
                    changes.add("UPDATE " + change.key + " -> " + change.value);
                    break;
                case ConfigChange.TYPE_REMOVE:
                    changes.add("REMOVE " + change.key);
                    break;
                default:
                    changes.add("UNKNOWN CHANGE");
                    break;
            }
        }
        Mlog.INSTANCE.trace(
                "Config",
                "Persisted " + store.pending.size() + " config changes",
                new Pair("Changes", changes)
        );
        // Pending is cleared only after the log, which reads its size; clearing values as well
        // drops the entries ConfigUpdateHandler stored there.
        store.pending.clear();
        store.values.clear();
        return Unit.INSTANCE;
    }
}
