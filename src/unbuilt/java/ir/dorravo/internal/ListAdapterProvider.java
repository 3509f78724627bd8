package ir.dorravo.internal;

import java.util.List;

import unnamed.am4;
import unnamed.cw1;
import unnamed.er2;

/**
 * Builds the JSON adapter for a List of the owner's element type; it is run lazily on first use.
 */
public final class ListAdapterProvider extends er2 implements cw1 {
    public final MetrixStorage storage;
    public final StoredList owner;

    public ListAdapterProvider(MetrixStorage storage, StoredList owner) {
        super(0);
        this.storage = storage;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // The element type comes from the owner, so owner.elementType must be set before the
        // adapter is first read.
        return storage.moshi.adapter(am4.M(List.class, owner.elementType));
    }
}
