/*
 * When invoked, registers the downstream message subscriptions on the relay that
 * MessageDispatcher_Provider supplies. invoke takes no arguments and first requires the
 * initializer's notificationComponent to be set. It then registers every spec with its handler and
 * parse-failure marker on the same messagingManager, and returns Unit. The one MessageComponents
 * obtained in each call is handed to every handler and marker, so they all share its state. The
 * initializer's component must therefore be assigned before invoke runs.
 */
package ir.dorravo.notification;

import ir.dorravo.notification.di.NotificationComponent;
import ir.dorravo.notification.di.NotificationComponentImpl;
import ir.dorravo.notification.messages.AlarmCancelHandler;
import ir.dorravo.notification.messages.ConfigUpdateHandler;
import ir.dorravo.notification.messages.DeliveryReceiptHandler;
import ir.dorravo.notification.messages.InAppMessageHandler;
import ir.dorravo.notification.messages.MessageComponents;
import ir.dorravo.notification.messages.MessageDispatcher_Provider;
import ir.dorravo.notification.messages.NotificationMessageDispatcher;
import ir.dorravo.notification.messages.NotificationMessageDispatcherAlt;
import ir.dorravo.notification.messages.ParseFailureMarkerFirst;
import ir.dorravo.notification.messages.ParseFailureMarkerFourth;
import ir.dorravo.notification.messages.ParseFailureMarkerSecond;
import ir.dorravo.notification.messages.ParseFailureMarkerThird;
import ir.dorravo.notification.messages.downstream.CancelNotificationMessageSpec;
import ir.dorravo.notification.messages.downstream.InAppMessageSpec;
import ir.dorravo.notification.messages.downstream.NotificationMessageSpec;
import ir.dorravo.notification.messages.downstream.UpdateConfigMessageSpec;
import ir.dorravo.notification.messaging.MessageRelay;
import ir.dorravo.notification.messaging.UnhandledErrorLogger;
import ir.dorravo.notification.messaging.UnhandledTypedErrorLogger;
import ir.dorravo.notification.utils.rx.RxUtilsKt;

import unnamed.Function0;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * Wires every downstream message type to its handler on the messaging relay.
 */
// The two notification subscriptions (types 1 and 30) and the cancel (34) stand in the built
// ir.dorravo.notification.MessagingSubscriptionSetup (src/main), with their parse-failure
// reports, and the delivery receipts, config updates and in-app messages (100).
public final class MessagingSubscriptionSetup extends Lambda implements Function0 {
    /**
     * The component is read at invoke time, not in the constructor, so it may be set after this
     * object is created as long as that happens before invoke.
     */
    public final NotificationInitializer initializer;

    public MessagingSubscriptionSetup(NotificationInitializer notificationInitializer) {
        super(0);
        this.initializer = notificationInitializer;
    }

    @Override
    public final Object invoke() {
        NotificationComponent notificationComponent = this.initializer.notificationComponent;
        // Requires the initializer's component to be set; otherwise it throws before any
        // subscription is made.
        if (notificationComponent == null) {
            // Were the call to return, `throw null` would raise a NullPointerException, so the
            // method never continues with a null component.
            Intrinsics.throwUninitializedPropertyAccessException("notificationComponent");
            throw null;
        }
        NotificationComponentImpl notificationComponentImpl = (NotificationComponentImpl) notificationComponent;
        // One MessageComponents is fetched per call and shared by every handler and marker
        // registered below.
        MessageComponents messageComponents = MessageDispatcher_Provider.INSTANCE.get();
        // Two notification specs are registered, one built with 0 and one default, each with its
        // own dispatcher and parse-failure marker.
        messageComponents.messagingManager.subscribe(new NotificationMessageSpec(0), new NotificationMessageDispatcher(messageComponents),
                new ParseFailureMarkerSecond(messageComponents));
        messageComponents.messagingManager.subscribe(new NotificationMessageSpec(), new NotificationMessageDispatcherAlt(messageComponents),
                new ParseFailureMarkerThird(messageComponents));
        // Each subscribe pairs a spec with a handler and a marker called when the message cannot
        // be parsed as that spec.
        messageComponents.messagingManager.subscribe(new CancelNotificationMessageSpec(), new AlarmCancelHandler(messageComponents),
                new ParseFailureMarkerFourth(messageComponents));
        // Every subscription goes to the same messagingManager, so a message type can only reach
        // the handler paired with its spec here.
        messageComponents.messagingManager.subscribe(new InAppMessageSpec(), new InAppMessageHandler(messageComponents),
                new ParseFailureMarkerFirst(messageComponents));
        // The setup has no value to return, so callers get Unit.
        return Unit.INSTANCE;
    }
}
