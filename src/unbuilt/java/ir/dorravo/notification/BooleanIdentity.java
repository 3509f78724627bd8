/*
 * Stateless identity function on Boolean, shared through INSTANCE, that returns its argument
 * unchanged; getClass() makes a null argument throw NullPointerException.
 */
package ir.dorravo.notification;

import unnamed.Function1;
import unnamed.Lambda;

public final class BooleanIdentity extends Lambda implements Function1 {
    public static final BooleanIdentity INSTANCE = new BooleanIdentity();

    public BooleanIdentity() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;
        bool.getClass();
        return bool;
    }
}
