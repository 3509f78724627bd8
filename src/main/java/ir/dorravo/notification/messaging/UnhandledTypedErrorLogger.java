/*
 * Logs the same way as MessageErrorLogger, but it accepts only an UpdateConfigMessageSpec. Its log
 * text therefore always ends in t61, the one type that spec's constructor registers.
 */
package ir.dorravo.notification.messaging;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.notification.messages.downstream.UpdateConfigMessageSpec;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class UnhandledTypedErrorLogger extends Lambda implements Function1 {
    public final MessageSpec type;

    public UnhandledTypedErrorLogger(UpdateConfigMessageSpec updateConfigMessageSpec) {
        super(1);
        this.type = updateConfigMessageSpec;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        // A null throwable fails with NullPointerException here, and nothing is logged.
        th.getClass();
        Mlog.INSTANCE.error("Messaging", new MessageHandlingException("Unhandled error occurred while handling message t" + this.type.type, th));
        return Unit.INSTANCE;
    }
}
