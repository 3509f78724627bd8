/*
 * No-argument function whose behavior depends on its constructor: kind 0 builds a
 * ParameterTypeConstructor from a type parameter descriptor, storage manager and loop checker, and
 * kind 1 stores a highlight item's id in a mutable value and resets a float state to 0. The three
 * Object fields hold different types per kind.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.SupertypeLoopChecker;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

import live.bodygram.android.dao.entity.HighlightItem;

public final class ZeroArgSupplier implements NoArgFunction {
    public final int kind;
    public final Object third;
    public final Object first;
    public final Object second;

    public ZeroArgSupplier(HighlightItem item,
                           MutableValue snapshotItemId,
                           FloatValueState floatState) {
        kind = 1;
        first = item;
        second = snapshotItemId;
        third = floatState;
    }

    public ZeroArgSupplier(AbstractTypeParameterDescriptor descriptor,
                           StorageManager storageManager,
                           SupertypeLoopChecker supertypeLoopChecker) {
        kind = 0;
        // The descriptor goes into third and the storage manager into first, matching the casts in
        // invoke.
        third = descriptor;
        first = storageManager;
        second = supertypeLoopChecker;
    }

    @Override
    public final Object invoke() {
        int k = kind;
        Object f = first;
        Object s = second;
        Object t = third;

        switch (k) {
            case 0:
                return new ParameterTypeConstructor(
                        (AbstractTypeParameterDescriptor) t,
                        (StorageManager) f,
                        (SupertypeLoopChecker) s
                );
            // Any kind other than 0, which here can only be 1, takes this branch.
            default:
                ((MutableValue) s).setValue(((HighlightItem) f).getId());
                ((FloatValueState) t).setFloat(0.0f);
                return UnitResult.INSTANCE;
        }
    }

}
