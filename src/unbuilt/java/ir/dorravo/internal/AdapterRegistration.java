/*
 * One-argument callback capturing a Class and a JsonAdapter; invoking it with a MoshiBuilder calls
 * addTypeAdapter with that pair and returns Unit, while any other argument fails with
 * ClassCastException.
 */
package ir.dorravo.internal;

import com.squareup.moshi.JsonAdapter;

import unnamed.FragmentCallback;
import unnamed.LambdaBase;
import unnamed.MoshiBuilder;
import unnamed.Unit;

public final class AdapterRegistration extends LambdaBase implements FragmentCallback {
    public final Class $type;
    public final JsonAdapter $adapter;

    public AdapterRegistration(Class cls, JsonAdapter jsonAdapter) {
        super(1);
        this.$type = cls;
        this.$adapter = jsonAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        MoshiBuilder builder = (MoshiBuilder) obj;
        builder.addTypeAdapter(this.$type, this.$adapter);
        return Unit.INSTANCE;
    }
}
