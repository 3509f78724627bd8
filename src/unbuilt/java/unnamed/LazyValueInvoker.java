/*
 * A no-argument function whose behavior depends on kind, and which reads or writes one value
 * holder. Depending on kind, it returns the held owner node (failing when that is null), returns
 * the held list or boolean, sets the held flag to false, calls a held function, or wraps a held
 * callback. Paths that produce no value return the shared unit instance.
 */
package unnamed;

import java.util.List;

public final class LazyValueInvoker implements NullaryFunction {
    public final int kind;
    public final ValueHolder3 lazy;

    public LazyValueInvoker(ValueHolder3 value3, int i) {
        this.kind = i;
        this.lazy = value3;
    }

    @Override
    public final Object invoke() {
        UnitResult unit = UnitResult.INSTANCE;
        int kind = this.kind;
        ValueHolder3 value3 = this.lazy;
        switch (kind) {
            case 0:
                OwnerNode acquired = (OwnerNode) value3.getValue();
                // A null node goes to StateErrors.fail with a fixed message, and the lines after
                // it close the path without a value.
                if (acquired != null) {
                    return acquired;
                }
                StateErrors.fail("Required value was null.");
                RuntimeChecks.unreachable();
                return null;
            case 1:
                OwnerNode owner = (OwnerNode) value3.getValue();
                if (owner != null) {
                    return owner;
                }
                StateErrors.fail("Required value was null.");
                RuntimeChecks.unreachable();
                return null;
            case 2:
                // Only this kind accepts a null holder, and it returns null instead of reading
                // from it.
                return value3 == null ? null : (List) value3.getValue();
            case 3:
                // Unboxing throws NullPointerException if the holder contains null.
                return ((Boolean) value3.getValue()).booleanValue();
            case 4:
                // Writes false into the holder and returns unit.
                value3.setValue(Boolean.FALSE);
                return unit;
            case 5:
                ((NullaryFunction) value3.getValue()).invoke();
                return unit;
            case 6:
                ((NullaryFunction) value3.getValue()).invoke();
                return unit;
            case 7:
                ((NullaryFunction) value3.getValue()).invoke();
                return unit;
            case 8:
                ((NullaryFunction) value3.getValue()).invoke();
                return unit;
            // ... cases 9 to 11 stand in IntroSurveyComposables.IntroSurveyScreen (the steps' onNext: step = 1, 2, 3)
            case 12:
                // Kinds 12 and 14 wrap the held callback in a new object on every call.
                return new CallbackHolder((FragmentCallback) value3.getValue());
            case 13:
                // Calls the held function and casts its result to ValueResult.
                return (ValueResult) ((NullaryFunction) value3.getValue()).invoke();
            case 14:
                return new CallbackWrapper((FragmentCallback) value3.getValue());
            default:
                // Any kind without its own case gets the same null-checked owner lookup as kinds 0
                // and 1.
                OwnerNode owner2 = (OwnerNode) value3.getValue();
                if (owner2 != null) {
                    return owner2;
                }
                StateErrors.fail("Required value was null.");
                RuntimeChecks.unreachable();
                return null;
        }
    }
}
