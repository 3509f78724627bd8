/*
 * Holds the dependencies needed to build an InAppMessageController and hands out one controller
 * per factory, created lazily on the first getManager call and returned unchanged afterwards.
 */
package ir.dorravo.notification.inapp;

import ir.dorravo.internal.MetrixStorage;
import ir.dorravo.notification.actions.ActionContextFactory;
import ir.dorravo.notification.messaging.MessageCourierHolder;

public final class InAppMessageControllerFactory {
    public final InAppMessageQueue state;
    public final ActionContextFactory actionsManager;
    public final MessageCourierHolder messagingManager;
    public final InAppMessageLifecycle lifecycle;
    public final MetrixStorage storage;

    /**
     * Null until getManager first runs; every later call returns this same instance.
     */
    public InAppMessageController manager;

    /**
     * Static, so every factory instance synchronises on the same monitor while creating its
     * controller.
     */
    public static final Object lock = new Object();

    public InAppMessageControllerFactory(InAppMessageQueue state, InAppMessageLifecycle lifecycle, ActionContextFactory actionsManager, MessageCourierHolder messagingManager, MetrixStorage metrixStorage) {
        this.state = state;
        this.lifecycle = lifecycle;
        this.actionsManager = actionsManager;
        this.messagingManager = messagingManager;
        this.storage = metrixStorage;
    }

    public final InAppMessageController getManager() {
        if (manager == null) {
            synchronized (lock) {
                // Checked again inside the lock so that two threads that both saw null in the
                // outer check create only one controller.
                if (manager == null) {
                    manager = new InAppMessageController(state, lifecycle, actionsManager, messagingManager, storage);
                }
            }
        }
        return manager;
    }
}
