/*
 * Lazy initializer for a StorageBackedSet's adapter: builds a Moshi adapter for List parameterized
 * by the owner's valueClass, since SetLoader reads the set back from a JSON list.
 */
package ir.dorravo.internal;

import java.util.List;

import com.squareup.moshi.Types;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetListAdapterProvider extends Lambda implements Function0 {
    public final MetrixStorage storage;
    public final StorageBackedSet owner;

    public SetListAdapterProvider(MetrixStorage storage, StorageBackedSet owner) {
        super(0);
        this.storage = storage;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return storage.moshi.adapter(Types.newParameterizedType(List.class, owner.valueClass));
    }
}
