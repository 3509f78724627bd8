/*
 * Picks one of three static Moshi adapter factory methods using the selector fixed at
 * construction, and passes the type, annotation set and Moshi instance to it unchanged.
 */
package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import ir.dorravo.internal.LinkedHashMapJsonAdapter;

import java.lang.reflect.Type;
import java.util.Set;

public final class MoshiAdapterFactory implements JsonAdapterFactory {
    public final int selector;

    public MoshiAdapterFactory(int selector) {
        this.selector = selector;
    }

    @Override
    public final JsonAdapter create(final Type type, final Set set, final Moshi moshi) {
        switch (this.selector) {
            case 0:
                return LinkedHashMapJsonAdapter.a(type, set, moshi);
            case 1:
                return ir.dorravo.notification.x.a(type, set, moshi);
            // Every selector other than 0 and 1, negatives included, falls through to x.b.
            default:
                return ir.dorravo.notification.x.b(type, set, moshi);
        }
    }
}
