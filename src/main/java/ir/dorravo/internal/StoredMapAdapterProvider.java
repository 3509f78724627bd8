/*
 * A zero-argument function that, when invoked, asks the storage's Moshi for an adapter of Map with
 * String keys and the owner's valueType as values. valueType is read on each call, not when the
 * object is built.
 */
package ir.dorravo.internal;

import java.util.Map;

import com.squareup.moshi.Types;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the JSON adapter for a Map from String keys to the owner's value type.
 */
public final class StoredMapAdapterProvider extends Lambda implements Function0 {
    public final MetrixStorage storage;
    public final StoredMap owner;

    public StoredMapAdapterProvider(MetrixStorage storage, StoredMap owner) {
        // Arity 0 matches Function0.
        super(0);
        this.storage = storage;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Keys are always String, matching the instanceof String checks in StoredMap.
        return storage.moshi.adapter(Types.newParameterizedType(Map.class, String.class, owner.valueType));
    }
}
