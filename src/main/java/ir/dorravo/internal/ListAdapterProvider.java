/*
 * Lazy initializer for StoredList.adapter: asks the storage's Moshi instance for an adapter of
 * List parameterized by the owner's elementType, which ListLoader uses to parse and writeTo uses
 * to serialize.
 */
package ir.dorravo.internal;

import java.util.List;

import com.squareup.moshi.Types;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ListAdapterProvider extends Lambda implements Function0 {
    public final MetrixStorage storage;
    public final StoredList owner;

    public ListAdapterProvider(MetrixStorage storage, StoredList owner) {
        super(0);
        this.storage = storage;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return storage.moshi.adapter(Types.newParameterizedType(List.class, owner.elementType));
    }
}
