package ir.dorravo.internal;

import java.util.List;

import unnamed.am4;
import unnamed.cw1;
import unnamed.er2;

/**
 * Builds a List adapter for the set's value class, because the set is persisted as a JSON list.
 */
public final class SetListAdapterProvider extends er2 implements cw1 {
    public final MetrixStorage storage;
    public final StorageBackedSet owner;

    public SetListAdapterProvider(MetrixStorage storage, StorageBackedSet owner) {
        super(0);
        this.storage = storage;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Uses owner.valueClass, so the owner must set it before the adapter is first read.
        return storage.moshi.adapter(am4.M(List.class, owner.valueClass));
    }
}
