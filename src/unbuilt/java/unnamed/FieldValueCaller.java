/*
 * Reads one reflected field from a fixed receiver: call rejects a null argument array, has
 * CallerChecks validate it, then returns the field's current value.
 */
package unnamed;

import java.lang.reflect.Field;

public final class FieldValueCaller extends FieldAccessor implements BoundInvocation {
    public final Object receiver;

    public FieldValueCaller(Field field, Object obj) {
        super(field, false);
        this.receiver = obj;
    }

    @Override
    public final Object call(Object[] objArr) throws IllegalAccessException {
        objArr.getClass();
        CallerChecks.checkArguments(this, objArr);
        return ((Field) this.member).get(this.receiver);
    }
}
