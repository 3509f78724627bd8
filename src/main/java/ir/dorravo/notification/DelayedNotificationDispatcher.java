/*
 * One-argument function that takes a delayed notification message and removes the stored copy from
 * DelayedNotificationStorage by deleting both its message entry and its timestamp entry. It then
 * hands the message to NotificationPublisher and returns whatever publish returns.
 */
package ir.dorravo.notification;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.push.DelayedNotificationStorage;
import ir.dorravo.notification.push.NotificationPublisher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DelayedNotificationDispatcher extends Lambda implements Function1 {
    public final DelayedNotificationStorage storage;
    public final NotificationPublisher publisher;

    public DelayedNotificationDispatcher(DelayedNotificationStorage delayedNotificationStorage, NotificationPublisher notificationPublisher) {
        super(1);
        this.storage = delayedNotificationStorage;
        this.publisher = notificationPublisher;
    }

    @Override
    public final Object invoke(Object obj) {
        NotificationMessage notificationMessage = (NotificationMessage) obj;
        // getClass() makes a null message throw NullPointerException here, before any storage is
        // touched.
        notificationMessage.getClass();
        DelayedNotificationStorage delayedNotificationStorage = this.storage;
        Mlog.INSTANCE.trace("Notification", "Removing stored delayed notification");
        // Both entries are cleared before publish is called, so the stored copy is gone even if
        // publish throws.
        delayedNotificationStorage.messageStore.delete();
        delayedNotificationStorage.timestampStore.delete();
        return this.publisher.publish(notificationMessage);
    }
}
