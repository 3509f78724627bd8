/*
 * Passes each in-app message it receives to the InAppMessageController that MessageComponents
 * obtained from its factory when built, and returns Unit so it can serve where a Kotlin
 * one-argument function is expected.
 */
package ir.dorravo.notification.messages;

import ir.dorravo.notification.inapp.InAppMessageController;
import ir.dorravo.notification.messages.downstream.InAppMessage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class InAppMessageHandler extends Lambda implements Function1 {
    public final MessageComponents holder;

    public InAppMessageHandler(MessageComponents holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object o) {
        InAppMessage message = (InAppMessage) o;
        InAppMessageController inAppMessageController = holder.inAppManager;
        inAppMessageController.onMessageReceived(message);
        return Unit.INSTANCE;
    }
}
