/*
 * Lazy initializer for StoredList.list: reads the JSON string under the owner's key, parses it
 * with the owner's lazily built list adapter and returns a mutable ArrayList copy; a missing key,
 * a JSON null or a parse error each give an empty list, and the error is logged.
 */
package ir.dorravo.internal;

import android.content.SharedPreferences;

import com.squareup.moshi.JsonAdapter;

import ir.dorravo.internal.log.Mlog;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ListLoader extends Lambda implements Function0 {
    public final MetrixStorage storage;
    public final StoredList owner;

    public ListLoader(MetrixStorage storage, StoredList owner) {
        super(0);
        this.storage = storage;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        SharedPreferences preferences = storage.sharedPreferences;
        ArrayList list = null;
        String json = preferences.getString(owner.key, null);
        if (json != null) {
            try {
                List parsed = (List) ((JsonAdapter) owner.adapter.getValue()).fromJson(json);
                if (parsed != null) {
                    // Copied so the list StoredList mutates is an ArrayList this loader created,
                    // whatever list type the adapter returned.
                    list = new ArrayList<>(parsed);
                }
            } catch (Exception e) {
                Mlog.INSTANCE.error("Utils", e);
                list = new ArrayList<>();
            }
            if (list != null) {
                return list;
            }
        }
        list = new ArrayList<>();
        return list;
    }
}
