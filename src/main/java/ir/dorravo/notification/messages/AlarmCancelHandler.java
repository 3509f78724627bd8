/*
 * Handles a cancel message for a scheduled notification. It cancels the alarm for that
 * notification id when the alarm service is available, then removes the id from the publisher's
 * scheduledMessages map and logs the cancel.
 */
package ir.dorravo.notification.messages;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.notification.messages.downstream.CancelNotificationMessage;
import ir.dorravo.notification.push.NotificationPublisher;
import ir.dorravo.notification.push.ScheduledNotificationReceiver;
import ir.dorravo.notification.utils.NotificationKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AlarmCancelHandler extends Lambda implements Function1 {
    public final MessageComponents holder;

    public AlarmCancelHandler(MessageComponents holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object o) {
        CancelNotificationMessage cancel = (CancelNotificationMessage) o;
        NotificationPublisher publisher = holder.pushScheduler;
        // A null or non-AlarmManager service leaves alarmManager null; then only the alarm cancel
        // is skipped, and the map removal below still runs.
        Object systemService = publisher.context.getSystemService("alarm");
        AlarmManager alarmManager = null;
        if (systemService instanceof AlarmManager) {
            alarmManager = (AlarmManager)systemService;
        }

        Intent intent = new Intent(publisher.context, ScheduledNotificationReceiver.class);
        // AlarmManager finds the alarm by an equal PendingIntent: request code is the id's
        // hashCode and the intent targets ScheduledNotificationReceiver, so the alarm must have
        // been set with the same code and target.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(publisher.context,
                cancel.notificationId.hashCode(),
                intent,
                NotificationKt.notificationFlag());
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }

        publisher.scheduledMessages.remove(cancel.notificationId);
        Mlog.INSTANCE.debug("Notification", "Scheduled notification canceled", new Pair("Wrapper Id", cancel.notificationId));
        return Unit.INSTANCE;
    }
}
