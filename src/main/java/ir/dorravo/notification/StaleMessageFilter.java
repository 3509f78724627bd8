/*
 * A Kotlin predicate on a NotificationMessage that ignores the message itself. It decides only
 * from the last update time stored in DelayedNotificationStorage, read through that storage's
 * first delegated property, which UpdateTimestampAction writes.
 */
package ir.dorravo.notification;

import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.push.DelayedNotificationStorage;
import ir.dorravo.utils.common.TimeKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StaleMessageFilter extends Lambda<Boolean> implements Function1<NotificationMessage, Boolean> {
    public final DelayedNotificationStorage settings;

    public StaleMessageFilter(DelayedNotificationStorage settingsStorage) {
        super(1);
        settings = settingsStorage;
    }

    // True when no update was recorded yet or the last one is at least a day old.
    @Override
    public Boolean invoke(NotificationMessage message) {
        DelayedNotificationStorage settings = this.settings;
        // With one day as 86,400,000 ms, a stored time of 1,000 gives true once nowMillis reaches
        // 86,401,000.
        return ((Number) settings.lastUpdateTimeDelegate.getValue(settings, DelayedNotificationStorage.delegatedProperties[0])).longValue() == -1L
                || TimeKt.nowMillis() - ((Number) settings.lastUpdateTimeDelegate.getValue(settings, DelayedNotificationStorage.delegatedProperties[0])).longValue() >= TimeKt.days(1L).toMillis();
    }
}
