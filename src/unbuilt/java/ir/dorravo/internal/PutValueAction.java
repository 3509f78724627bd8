/*
 * One-argument callback that registers its captured value with the given MoshiBuilder through
 * addAdapter and returns Unit; a non-builder argument fails with ClassCastException.
 */
package ir.dorravo.internal;

import unnamed.FragmentCallback;
import unnamed.LambdaBase;
import unnamed.MoshiBuilder;
import unnamed.Unit;

public final class PutValueAction extends LambdaBase implements FragmentCallback {
    public final Object $value;

    public PutValueAction(Object obj) {
        super(1);
        this.$value = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        MoshiBuilder builder = (MoshiBuilder) obj;
        builder.addAdapter(this.$value);
        return Unit.INSTANCE;
    }
}
