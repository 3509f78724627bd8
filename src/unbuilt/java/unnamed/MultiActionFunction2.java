/*
 * One Function1 whose behaviour is chosen by an action code fixed at construction. Every branch
 * works on the same ValueHolder3 in one of three ways. It stores the cast argument in the holder,
 * or invokes the holder's current value as a callback, or wraps the holder in an EffectResult.
 */
package unnamed;

import java.util.List;

public final class MultiActionFunction2 implements Function1 {

    public final int action;

    public final ValueHolder3 holder;

    public MultiActionFunction2(ValueHolder3 holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.action;
        Unit unit = Unit.INSTANCE;
        ValueHolder3 valueHolder3 = this.holder;
        switch (i) {
            case 0:
                valueHolder3.setValue((StateSnapshot) obj);
                return unit;
            case 1:
                valueHolder3.setValue((StateSnapshot) obj);
                return unit;
            case 2:
                ChoicePair choice = (ChoicePair) obj;
                // Stores alternate when useAlternate is set, and primary otherwise.
                valueHolder3.setValue(choice.useAlternate ? choice.alternate : choice.primary);
                return unit;
            case 3:
                List list = (List) obj;
                // Only action 3 tolerates a null holder; in that case the list is dropped and Unit
                // is still returned.
                if (valueHolder3 != null) {
                    valueHolder3.setValue(list);
                }
                return unit;
            case 4:
                EffectScope scope = (EffectScope) obj;
                // getClass() makes a null scope throw a NullPointerException before the result is
                // built.
                scope.getClass();
                return new EffectResult(valueHolder3, 0);
            case 5:
                ActionEvent event = (ActionEvent) obj;
                ((Function0) valueHolder3.getValue()).invoke();
                return unit;
            case 6:
                ActionEvent event2 = (ActionEvent) obj;
                ((Function0) valueHolder3.getValue()).invoke();
                return unit;
            case 7:
                valueHolder3.setValue((StateSnapshot) obj);
                return unit;
            case 8:
                Float f = (Float) obj;
                f.getClass();
                // The holder must contain a Function1 that returns a Number, and its result is
                // unboxed. For example, a callback returning the Integer 2 yields 2.0f.
                return ((Number) ((Function1) valueHolder3.getValue()).invoke(f)).floatValue();
            case 9:
                EffectScope scope2 = (EffectScope) obj;
                // Actions 4 and 9 differ only in the tag, 0 or 1, given to EffectResult.
                return new EffectResult(valueHolder3, 1);
            // Any code outside 0 to 9 passes the event itself to a stored Function1. Actions 5 and
            // 6 instead call a Function0 with no argument.
            default:
                ActionEvent event3 = (ActionEvent) obj;
                ((Function1) valueHolder3.getValue()).invoke(event3);
                return unit;
        }
    }
}
