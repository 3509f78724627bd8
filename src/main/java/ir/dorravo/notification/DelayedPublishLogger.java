/*
 * Stateless function, shared through INSTANCE, that writes an info log entry for a delayed
 * notification about to be published and attaches the message id as a "Message Id" pair.
 */
package ir.dorravo.notification;

import ir.dorravo.internal.log.MetrixLogger;
import ir.dorravo.internal.log.Mlog;
import ir.dorravo.notification.messages.downstream.NotificationMessage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.Unit;

public final class DelayedPublishLogger extends Lambda implements Function1 {
    public static final DelayedPublishLogger INSTANCE = new DelayedPublishLogger();

    public DelayedPublishLogger() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        NotificationMessage notificationMessage = (NotificationMessage) obj;
        MetrixLogger metrixLogger = Mlog.INSTANCE;
        // A null message is accepted and logs a null id instead of throwing.
        String messageId = null;
        if (notificationMessage != null) {
            messageId = notificationMessage.messageId;
        }
        metrixLogger.info("Notification", "Publishing delayed notification", new Pair("Message Id", messageId));
        return Unit.INSTANCE;
    }
}
