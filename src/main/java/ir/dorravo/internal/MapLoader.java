/*
 * Lazy initializer for StoredMap.values: reads the JSON under the owner's key, parses it with the
 * owner's lazily built map adapter and returns a mutable LinkedHashMap copy in parsed order; a
 * missing key, a JSON null or a parse error each give an empty map, and the error is logged.
 */
package ir.dorravo.internal;

import android.content.SharedPreferences;

import com.squareup.moshi.JsonAdapter;

import ir.dorravo.internal.log.Mlog;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MapLoader extends Lambda implements Function0 {
    public final MetrixStorage storage;
    public final StoredMap owner;

    public MapLoader(MetrixStorage storage, StoredMap owner) {
        super(0);
        this.storage = storage;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        SharedPreferences preferences = storage.sharedPreferences;
        LinkedHashMap map = null;
        String json = preferences.getString(owner.key, null);
        if (json != null) {
            try {
                Map parsed = (Map) ((JsonAdapter) owner.adapter.getValue()).fromJson(json);
                if (parsed != null) {
                    map = new LinkedHashMap<>(parsed);
                }
            } catch (Exception e) {
                // The parse error is not rethrown; the map starts empty, and the stored string is
                // overwritten by the next writeTo that runs while dirty.
                Mlog.INSTANCE.error("Utils", e);
                map = new LinkedHashMap<>();
            }
            if (map != null) {
                return map;
            }
        }
        map = new LinkedHashMap<>();
        return map;
    }
}
