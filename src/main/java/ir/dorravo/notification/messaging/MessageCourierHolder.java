/*
 * Keeps a MessageCourier in a final field; a null argument throws NullPointerException at
 * construction.
 */
package ir.dorravo.notification.messaging;

import ir.dorravo.internal.messaging.message.MessageCourier;

public final class MessageCourierHolder {
    public final MessageCourier courier;

    public MessageCourierHolder(MessageCourier messageCourier) {
        messageCourier.getClass();
        this.courier = messageCourier;
    }
}
