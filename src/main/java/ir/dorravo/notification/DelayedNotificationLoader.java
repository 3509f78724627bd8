/*
 * Produces, as an RxJava Maybe, the delayed notification held in DelayedNotificationStorage.
 * loadDelayedMessage returns null when the stored timestamp is -1, and deletes and drops both
 * entries when it is older than seven days. Otherwise it returns the stored message, unless that
 * message repeats the last message's id with no tag and no scheduled time. invoke only null-checks
 * its Boolean before building the Maybe.
 */
package ir.dorravo.notification;

import io.reactivex.Maybe;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.push.DelayedNotificationStorage;
import ir.dorravo.utils.common.TimeKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DelayedNotificationLoader extends Lambda implements Function1 {
    public final DelayedNotificationStorage storage;

    public DelayedNotificationLoader(DelayedNotificationStorage delayedNotificationStorage) {
        super(1);
        this.storage = delayedNotificationStorage;
    }

    public static final NotificationMessage loadDelayedMessage(DelayedNotificationStorage delayedNotificationStorage) {
        delayedNotificationStorage.getClass();
        long longValue = ((Number) delayedNotificationStorage.timestampStore.get()).longValue();
        // A stored message older than seven days is discarded
        boolean expired = TimeKt.nowMillis() - longValue > TimeKt.days(7L).toMillis();
        // A -1 timestamp also counts as expired by the arithmetic, so the -1 test keeps that case
        // from deleting anything. Example: stored at 1,000 with now at 700,000,000 gives an age of
        // 699,999,000 ms, which is over 604,800,000, so both entries are deleted.
        if (longValue != -1 && expired) {
            Mlog.INSTANCE.trace("Notification", "Removing stored delayed notification");
            delayedNotificationStorage.messageStore.delete();
            delayedNotificationStorage.timestampStore.delete();
        }
        if (longValue == -1 || expired) {
            return null;
        }
        NotificationMessage notificationMessage = (NotificationMessage) delayedNotificationStorage.messageStore.get();
        // Same message id with no tag or scheduled time (of an update) is a plain duplicate of the last one, so
        // it is skipped; an update is still delivered.
        if (Intrinsics.areEqual(notificationMessage.messageId, delayedNotificationStorage.lastMessage.messageId) && notificationMessage.tag == null && notificationMessage.scheduledTime == null) {
            notificationMessage = null;
        }
        return notificationMessage;
    }

    @Override
    public final Object invoke(Object obj) {
        return loadDelayedMaybe((Boolean) obj);
    }

    public final Maybe loadDelayedMaybe(Boolean bool) {
        bool.getClass();
        DelayedNotificationStorage delayedNotificationStorage = this.storage;
        // The storage read is deferred until subscription, and a null result completes the Maybe
        // empty.
        return Maybe.fromCallable(() -> loadDelayedMessage(delayedNotificationStorage));
    }
}
