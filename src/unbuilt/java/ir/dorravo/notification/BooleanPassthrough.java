/*
 * Shared stateless function that returns its Boolean argument as it is and throws
 * NullPointerException at the getClass() check when given null.
 */
package ir.dorravo.notification;

import unnamed.Function1;
import unnamed.Lambda;

public final class BooleanPassthrough extends Lambda implements Function1 {
    public static final BooleanPassthrough INSTANCE = new BooleanPassthrough();

    public BooleanPassthrough() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;
        bool.getClass();
        return bool;
    }
}
