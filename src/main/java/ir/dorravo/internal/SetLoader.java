/*
 * Lazy initializer for a StorageBackedSet's contents: reads the JSON list under the owner's key,
 * parses it with the owner's lazily built list adapter and turns it into a mutable set; a missing
 * key, a JSON null or a parse error each give an empty LinkedHashSet, and the error is logged.
 */
package ir.dorravo.internal;

import android.content.SharedPreferences;

import com.squareup.moshi.JsonAdapter;

import ir.dorravo.internal.log.Mlog;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetLoader extends Lambda implements Function0 {
    public final MetrixStorage storage;
    public final StorageBackedSet owner;

    public SetLoader(MetrixStorage storage, StorageBackedSet owner) {
        super(0);
        this.storage = storage;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        SharedPreferences preferences = storage.sharedPreferences;
        Set set = null;
        String json = preferences.getString(owner.key, null);
        if (json != null) {
            try {
                // The set is persisted as a JSON list
                List list = (List) ((JsonAdapter) owner.adapter$delegate.getValue()).fromJson(json);
                if (list != null) {
                    // toMutableSet keeps list order and drops repeats, so [a, b, a] loads as {a,
                    // b}.
                    set = CollectionsKt.toMutableSet(list);
                }
            } catch (Exception e) {
                Mlog.INSTANCE.error("Utils", e);
                set = new LinkedHashSet<>();
            }
            if (set != null) {
                return set;
            }
        }
        set = new LinkedHashSet<>();
        return set;
    }
}
