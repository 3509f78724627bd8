package ir.dorravo.notification.messages;

import ir.dorravo.notification.inapp.InAppMessageController;
import ir.dorravo.notification.inapp.InAppMessageControllerFactory;
import ir.dorravo.notification.messaging.MessageRelay;
import ir.dorravo.notification.push.NotificationPublisher;

/**
 * Holds the shared services used by the message handlers in this package. Built here: what the
 * notification handlers and the in-app handler use; the message queue, config store and status
 * reporter wait in src/unbuilt.
 */
public final class MessageComponents {
    public final MessageRelay messagingManager;
    public final NotificationPublisher pushScheduler;

    public MessageComponents(MessageRelay messageManager, NotificationPublisher publisher, InAppMessageControllerFactory factory) {
        this.messagingManager = messageManager;
        this.pushScheduler = publisher;
        // The factory is called once per MessageComponents, so all handlers sharing this holder
        // use the same in-app controller.
        this.inAppManager = factory.getManager();
    }

    public final InAppMessageController inAppManager;
}
