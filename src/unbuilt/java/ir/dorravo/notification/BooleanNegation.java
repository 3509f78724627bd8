/*
 * Stateless function, shared through INSTANCE, that returns the logical negation of its Boolean
 * argument; a null argument throws NullPointerException on unboxing.
 */
package ir.dorravo.notification;

import unnamed.Function1;
import unnamed.Lambda;

public final class BooleanNegation extends Lambda implements Function1 {
    public static final BooleanNegation INSTANCE = new BooleanNegation();

    public BooleanNegation() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;
        return Boolean.valueOf(!bool.booleanValue());
    }
}
