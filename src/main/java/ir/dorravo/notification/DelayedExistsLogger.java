/*
 * Stateless one-argument function, shared through INSTANCE, that casts its argument to a
 * NotificationMessage but does not use it, and writes a debug log that a delayed notification is
 * waiting to be published.
 */
package ir.dorravo.notification;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.notification.messages.downstream.NotificationMessage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DelayedExistsLogger extends Lambda implements Function1 {
    public static final DelayedExistsLogger INSTANCE = new DelayedExistsLogger();

    public DelayedExistsLogger() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        NotificationMessage notificationMessage = (NotificationMessage) obj;
        Mlog.INSTANCE.debug("Notification", "Delayed notification exists and will be published in 15 seconds");
        return Unit.INSTANCE;
    }
}
