/*
 * One-argument function that takes a Boolean, null-checks it and otherwise ignores its value. It
 * requires the initializer's notificationComponent to be set, then resets the counter held by the
 * storage from NotificationStorage_Provider to 0.
 */
package ir.dorravo.notification;

import ir.dorravo.notification.di.NotificationComponent;
import ir.dorravo.notification.di.NotificationComponentImpl;
import ir.dorravo.notification.push.NotificationStorage_Provider;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NotificationCounterReset extends Lambda implements Function1 {
    public final NotificationInitializer initializer;

    public NotificationCounterReset(NotificationInitializer notificationInitializer) {
        super(1);
        this.initializer = notificationInitializer;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).getClass();
        NotificationComponent notificationComponent = this.initializer.notificationComponent;
        if (notificationComponent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationComponent");
            throw null;
        }
        // The cast throws ClassCastException if the component is any other implementation.
        NotificationComponentImpl notificationComponentImpl = (NotificationComponentImpl) notificationComponent;
        // The counter goes to 0 on every call, whichever Boolean was passed.
        NotificationStorage_Provider.INSTANCE.get().counter.set(0);
        return Unit.INSTANCE;
    }
}
