/*
 * Zero-argument setup step that subscribes handlers to the relay of a MessageComponents from
 * MessageDispatcher_Provider, once the initializer's notificationComponent is confirmed set. Each
 * subscription goes through RxUtilsKt.keepDoing with the "Messaging" tag, an error logger and a
 * handler. One subscription is on the relay itself and the rest are on observeType streams, one
 * per message spec.
 */
package ir.dorravo.notification;

import ir.dorravo.notification.di.NotificationComponent;
import ir.dorravo.notification.messages.AlarmCancelHandler;
import ir.dorravo.notification.messages.ConfigUpdateHandler;
import ir.dorravo.notification.messages.DeliveryReceiptHandler;
import ir.dorravo.notification.messages.InAppMessageHandler;
import ir.dorravo.notification.messages.MessageComponents;
import ir.dorravo.notification.messages.ParseFailureMarkerFirst;
import ir.dorravo.notification.messages.ParseFailureMarkerFourth;
import ir.dorravo.notification.messages.ParseFailureMarkerSecond;
import ir.dorravo.notification.messages.ParseFailureMarkerThird;
import ir.dorravo.notification.messages.MessageDispatcher_Provider;
import ir.dorravo.notification.messages.NotificationMessageDispatcher;
import ir.dorravo.notification.messages.NotificationMessageDispatcherAlt;
import ir.dorravo.notification.messages.downstream.CancelNotificationMessageSpec;
import ir.dorravo.notification.messages.downstream.InAppMessageSpec;
import ir.dorravo.notification.messages.downstream.NotificationMessageSpec;
import ir.dorravo.notification.messages.downstream.UpdateConfigMessageSpec;
import ir.dorravo.notification.messaging.MessageErrorLogger;
import ir.dorravo.notification.messaging.UnhandledErrorLogger;
import ir.dorravo.notification.messaging.UnhandledTypedErrorLogger;
import ir.dorravo.notification.messaging.MessageRelay;
import ir.dorravo.notification.utils.rx.RxUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Wires every downstream message type to its handler on the messaging relay. Built here: the
 * delivery receipts, the config updates (type 61), the notification types, the cancel of a
 * scheduled notification (type 34) and in-app messages (type 100). A message of these four types
 * that does not parse is logged (by MessageParser) and its ParseFailureMarker reports it as
 * PARSE_FAILED through NotificationStatusReporter to the SDK server.
 */
public final class MessagingSubscriptionSetup extends Lambda implements Function0 {
    /**
     * Read inside invoke rather than captured, so the component only has to be set by the time
     * this step runs.
     */
    public final NotificationInitializer initializer;

    public MessagingSubscriptionSetup(NotificationInitializer notificationInitializer) {
        super(0);
        this.initializer = notificationInitializer;
    }

    @Override
    public final Object invoke() {
        NotificationComponent notificationComponent = this.initializer.notificationComponent;
        // An unset component throws UninitializedPropertyAccessException here, so no subscription
        // is made; the throw null is never reached.
        if (notificationComponent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationComponent");
            throw null;
        }
        // Every handler below is built from this one MessageComponents instance.
        MessageComponents messageComponents = MessageDispatcher_Provider.INSTANCE.get();
        MessageRelay messageRelay = messageComponents.messagingManager;
        DeliveryReceiptHandler deliveryReceiptHandler = new DeliveryReceiptHandler(messageComponents.messagingQueue);
        // Makes a null relay throw before anything subscribes.
        messageRelay.getClass();
        // The receipt handler subscribes to the relay itself rather than to an observeType stream,
        // so it is not bound to any one spec.
        RxUtilsKt.keepDoing(messageRelay.relay, new String[]{"Messaging"}, UnhandledErrorLogger.INSTANCE, deliveryReceiptHandler);
        UpdateConfigMessageSpec spec = new UpdateConfigMessageSpec();
        ConfigUpdateHandler configUpdateHandler = new ConfigUpdateHandler(messageComponents);
        // The config spec passes null where the others pass a parse-failure marker, and its errors
        // go to UnhandledTypedErrorLogger instead of MessageErrorLogger.
        RxUtilsKt.keepDoing(messageRelay.observeType(spec, null), new String[]{"Messaging"}, new UnhandledTypedErrorLogger(spec), configUpdateHandler);
        // Two notification specs are registered, one built with 0 (type 1) and one default (type
        // 30), each with its own dispatcher.
        NotificationMessageSpec notificationSpec = new NotificationMessageSpec(0);
        // Each spec instance is shared by its observeType stream and its MessageErrorLogger, so
        // logged errors name the same spec that filtered the message.
        RxUtilsKt.keepDoing(messageRelay.observeType(notificationSpec, new ParseFailureMarkerSecond(messageComponents)), new String[]{"Messaging"},
                new MessageErrorLogger(notificationSpec), new NotificationMessageDispatcher(messageComponents));
        // The second spec comes from the no-argument constructor and gets its own stream, marker
        // and dispatcher, so the two notification specs never share a handler.
        NotificationMessageSpec notificationSpecAlt = new NotificationMessageSpec();
        RxUtilsKt.keepDoing(messageRelay.observeType(notificationSpecAlt, new ParseFailureMarkerThird(messageComponents)), new String[]{"Messaging"},
                new MessageErrorLogger(notificationSpecAlt), new NotificationMessageDispatcherAlt(messageComponents));
        CancelNotificationMessageSpec cancelSpec = new CancelNotificationMessageSpec();
        RxUtilsKt.keepDoing(messageRelay.observeType(cancelSpec, new ParseFailureMarkerFourth(messageComponents)), new String[]{"Messaging"},
                new MessageErrorLogger(cancelSpec), new AlarmCancelHandler(messageComponents));
        InAppMessageSpec inAppSpec = new InAppMessageSpec();
        // Markers are paired with specs out of name order: First goes with in-app messages, Second
        // and Third with the two notification specs, and Fourth with cancel.
        RxUtilsKt.keepDoing(messageRelay.observeType(inAppSpec, new ParseFailureMarkerFirst(messageComponents)), new String[]{"Messaging"},
                new MessageErrorLogger(inAppSpec), new InAppMessageHandler(messageComponents));
        return Unit.INSTANCE;
    }
}
