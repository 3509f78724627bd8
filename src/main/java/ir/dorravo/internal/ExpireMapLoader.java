/*
 * Lazy initializer for a StoredMap's expiry timestamps: reads the JSON string saved under the
 * map's key plus "_expire", parses it with the storage's time-map adapter and returns a mutable
 * LinkedHashMap, which is empty when nothing is stored, when the JSON parses to null, or when
 * parsing throws (the error is logged).
 */
package ir.dorravo.internal;

import android.content.SharedPreferences;

import ir.dorravo.internal.log.Mlog;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExpireMapLoader extends Lambda implements Function0 {
    public final MetrixStorage storage;
    public final StoredMap owner;

    public ExpireMapLoader(MetrixStorage storage, StoredMap owner) {
        super(0);
        this.storage = storage;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        SharedPreferences preferences = storage.sharedPreferences;
        // Must match the suffix StoredMap.writeTo writes to; a map keyed "x" reads "x_expire".
        String expireKey = owner.key + "_expire";
        LinkedHashMap map = null;
        String json = preferences.getString(expireKey, null);
        if (json != null) {
            try {
                Map parsed = (Map) storage.getStoreTimeMapAdapter().fromJson(json);
                if (parsed != null) {
                    map = new LinkedHashMap<>(parsed);
                }
            } catch (Exception e) {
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
