package ir.dorravo.notification;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.notification.messages.downstream.NotificationMessage;

import unnamed.Function1;
import unnamed.Lambda;
import unnamed.Pair;
import unnamed.Unit;

/**
 * Logs the message id before an update notification is published; a null message logs a null id.
 */
public final class PublishUpdateLogger extends Lambda implements Function1<NotificationMessage, Unit> {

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
