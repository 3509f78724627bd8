/*
 * Controller subclass built from the same dependencies as InAppMessageController that overrides
 * six callbacks (action delivery, dismissal, redisplay loading, cache initialisation, message
 * receipt and enabling) with empty bodies, so calls on those paths have no effect; all other
 * inherited behaviour is unchanged.
 */
package ir.dorravo.notification.inapp;

import ir.dorravo.internal.MetrixStorage;
import ir.dorravo.notification.actions.ActionContextFactory;
import ir.dorravo.notification.actions.NotificationAction;
import ir.dorravo.notification.messages.downstream.InAppMessage;
import ir.dorravo.notification.messaging.MessageCourierHolder;

public final class NoOpInAppManager extends InAppMessageController {

    public NoOpInAppManager(InAppMessageQueue state, InAppMessageLifecycle lifecycle, ActionContextFactory actionsManager, MessageCourierHolder messagingManager, MetrixStorage storage) {
        // The superclass constructor still runs with every dependency, so whatever it does at
        // construction happens here as well.
        super(state, lifecycle, actionsManager, messagingManager, storage);
    }

    @Override
    public final void sendActionToListener(InAppMessage message, NotificationAction action) {
    }

    @Override
    public final void onMessageDismissed(InAppMessage message) {
    }

    @Override
    public final void loadRedisplayedMessages() {
    }

    @Override
    public final void initWithCachedInAppMessages() {
    }

    @Override
    public final void onMessageReceived(InAppMessage message) {
    }

    @Override
    public final void setMessagingEnabled(boolean enabled) {
    }
}
