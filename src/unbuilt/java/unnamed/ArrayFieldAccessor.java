/*
 * Field accessor whose argument check depends on kind: kind 1 checks the argument count and the
 * receiver taken from the first argument, any other kind uses the base check.
 */
package unnamed;

import java.lang.reflect.Field;

public final class ArrayFieldAccessor extends FieldAccessorBase {
    public final int kind;

    public ArrayFieldAccessor(Field field, boolean isGetter, int kind) {
        super(field, isGetter);
        this.kind = kind;
    }

    @Override
    public void checkArguments(Object[] args) {
        switch (kind) {
            default:
                super.checkArguments(args);
                return;

            case 1:
                // getClass throws NullPointerException on a null args array before the count is
                // checked.
                args.getClass();
                KotlinChecks.checkArgumentCount(this, args);
                checkReceiver(ArrayUtils.first(args));
                return;
        }
    }
}
