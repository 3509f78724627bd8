/*
 * Hands each notification message to publish on the holder's NotificationPublisher and returns
 * Unit as a Kotlin one-argument function must; an argument of another type fails the cast with
 * ClassCastException.
 */
package ir.dorravo.notification.messages;

import ir.dorravo.notification.messages.downstream.NotificationMessage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NotificationMessageDispatcherAlt extends Lambda implements Function1 {
    public final MessageComponents holder;

    public NotificationMessageDispatcherAlt(MessageComponents holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object o) {
        NotificationMessage notification = (NotificationMessage) o;
        holder.pushScheduler.publish(notification);
        return Unit.INSTANCE;
    }
}
