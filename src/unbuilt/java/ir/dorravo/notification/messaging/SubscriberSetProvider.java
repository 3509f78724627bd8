/*
 * Zero-argument supplier that returns a new, empty HashSet on every call, so callers sharing
 * INSTANCE never share a set.
 */
package ir.dorravo.notification.messaging;

import java.util.HashSet;

import unnamed.Function0;
import unnamed.LambdaBase;

public final class SubscriberSetProvider extends LambdaBase implements Function0 {
    public static final SubscriberSetProvider INSTANCE = new SubscriberSetProvider();

    public SubscriberSetProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new HashSet();
    }
}
