package ir.dorravo.internal;

import java.util.Map;

import unnamed.am4;
import unnamed.cw1;
import unnamed.er2;

/**
 * Builds the JSON adapter for a Map from String keys to the owner's value type.
 */
public final class MapAdapterProvider2 extends er2 implements cw1 {
    public final MetrixStorage storage;
    public final StoredMap owner;

    public MapAdapterProvider2(MetrixStorage storage, StoredMap owner) {
        super(0);
        this.storage = storage;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Keys are always String, matching the instanceof String checks in StoredMap.
        return storage.moshi.adapter(am4.M(Map.class, String.class, owner.valueType));
    }
}
