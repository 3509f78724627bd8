/*
 * Moshi adapter factory limited to double and Double: for those types it wraps the next adapter in
 * the chain in NumberAdapterFactory$create$1, and for every other type returns null.
 */
package ir.dorravo.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.reflect.Type;
import java.util.Set;

import unnamed.AdapterFactory;
import unnamed.ClassRefFactory;

public final class DoubleAdapterFactory implements AdapterFactory {
    @Override
    public JsonAdapter create(Type type, Set set, Moshi moshi) {
        if (!type.equals(ClassRefFactory.factory.create(Double.TYPE)) && !type.equals(Double.class)) {
            return null;
        }
        JsonAdapter delegate = moshi.nextAdapter(this, type, set);
        return new NumberAdapterFactory$create$1(delegate);
    }
}
