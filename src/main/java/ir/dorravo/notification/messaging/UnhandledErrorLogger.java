/*
 * Shared error callback that logs any throwable under the Messaging tag. It wraps the throwable in
 * a MessageHandlingException that carries no message type, and returns Unit so it can serve as a
 * Kotlin Function1.
 */
package ir.dorravo.notification.messaging;

import ir.dorravo.internal.log.Mlog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class UnhandledErrorLogger extends Lambda implements Function1 {
    public static final UnhandledErrorLogger INSTANCE = new UnhandledErrorLogger();

    public UnhandledErrorLogger() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        // A null throwable throws NullPointerException before anything is logged.
        th.getClass();
        Mlog.INSTANCE.error("Messaging", new MessageHandlingException("Unhandled error occurred while handling message", th));
        return Unit.INSTANCE;
    }
}
