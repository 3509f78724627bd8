/*
 * Error callback for one message subscription. MessageRelay.subscribe hands it to
 * RxUtilsKt.keepDoing, and it logs each throwable under the Messaging tag, wrapped in a
 * MessageHandlingException.
 */
package ir.dorravo.notification.messaging;

import ir.dorravo.internal.log.Mlog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class MessageErrorLogger extends Lambda implements Function1 {
    public final MessageSpec type;

    public MessageErrorLogger(MessageSpec messageSpec) {
        super(1);
        this.type = messageSpec;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        th.getClass();
        // The type number is appended to the text, so type 61 yields a message ending in "t61".
        Mlog.INSTANCE.error("Messaging", new MessageHandlingException("Unhandled error occurred while handling message t" + this.type.type, th));
        return Unit.INSTANCE;
    }
}
