package ir.dorravo.notification.messages;

import ir.dorravo.notification.messaging.MessageRelay;
import ir.dorravo.notification.push.NotificationPublisher;

/**
 * Holds the shared services used by the message handlers in this package. Built here: what the
 * notification handlers use; the message queue, config store, status reporter and in-app
 * controller wait in src/unbuilt.
 */
public final class MessageComponents {
    public final MessageRelay messagingManager;
    public final NotificationPublisher pushScheduler;

    public MessageComponents(MessageRelay messageManager, NotificationPublisher publisher) {
        this.messagingManager = messageManager;
        this.pushScheduler = publisher;
    }
}
