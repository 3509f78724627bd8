/*
 * A stateless Kotlin function that writes an info log line, "Publishing update notification",
 * tagged Notification and carrying the message id, then returns Unit. Because it holds no state,
 * the single shared INSTANCE serves every caller.
 */
package ir.dorravo.notification;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.notification.messages.downstream.NotificationMessage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.Unit;

public final class PublishUpdateLogger extends Lambda<Unit> implements Function1<NotificationMessage, Unit> {

    public static final PublishUpdateLogger INSTANCE = new PublishUpdateLogger();

    public PublishUpdateLogger() {
        super(1);
    }

    @Override
    public Unit invoke(NotificationMessage message) {
        Mlog.INSTANCE.info("Notification",
                "Publishing update notification",
                new Pair("Message Id", message != null ? message.messageId : null));

        return Unit.INSTANCE;
    }
}
