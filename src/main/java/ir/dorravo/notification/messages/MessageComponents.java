/*
 * Bundles the services that the message handlers in this package reach through their holder field,
 * so each handler takes just one constructor argument and all handlers built from one instance
 * share the same services.
 */
package ir.dorravo.notification.messages;

import ir.dorravo.notification.inapp.InAppMessageController;
import ir.dorravo.notification.inapp.InAppMessageControllerFactory;
import ir.dorravo.notification.internal.NotificationConfig;
import ir.dorravo.notification.messaging.MessageCourierHolder;
import ir.dorravo.notification.messaging.MessageRelay;
import ir.dorravo.notification.push.NotificationPublisher;
import ir.dorravo.notification.push.NotificationStatusReporter;

public final class MessageComponents {
    public final MessageRelay messagingManager;
    public final MessageCourierHolder messagingQueue;
    public final NotificationConfig configStore;
    public final NotificationPublisher pushScheduler;
    public final NotificationStatusReporter pushStatusReporter;

    public MessageComponents(MessageRelay messageManager, MessageCourierHolder messageQueue, NotificationConfig store, NotificationPublisher publisher, NotificationStatusReporter statusReporter, InAppMessageControllerFactory factory) {
        this.messagingManager = messageManager;
        this.messagingQueue = messageQueue;
        this.configStore = store;
        this.pushScheduler = publisher;
        this.pushStatusReporter = statusReporter;
        // The in-app controller is fetched from the factory once, here, so every handler sharing
        // this instance uses that same controller.
        this.inAppManager = factory.getManager();
    }

    /**
     * Declared after the constructor, but still a final field assigned there exactly once.
     */
    public final InAppMessageController inAppManager;
}
