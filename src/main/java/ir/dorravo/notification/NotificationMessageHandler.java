/*
 * Adapts a NotificationPublisher to a one-argument Kotlin function: invoking it with a
 * NotificationMessage returns whatever publish returns for that message. The arity 1 passed to
 * Lambda matches Function1.
 */
package ir.dorravo.notification;

import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.push.NotificationPublisher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NotificationMessageHandler extends Lambda<Object> implements Function1<NotificationMessage, Object> {
    public final NotificationPublisher messageHandler;

    public NotificationMessageHandler(NotificationPublisher publisher) {
        super(1);
        messageHandler = publisher;
    }

    @Override
    public Object invoke(NotificationMessage message) {
        return messageHandler.publish(message);
    }
}
