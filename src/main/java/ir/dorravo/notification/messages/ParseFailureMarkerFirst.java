/*
 * Reports a message as PARSE_FAILED through the status reporter, taking its id from the raw data
 * map's message_id entry; a missing entry passes null, and a non-String value throws
 * ClassCastException.
 */
package ir.dorravo.notification.messages;

import ir.dorravo.notification.push.MessageStatus;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ParseFailureMarkerFirst extends Lambda implements Function1 {
    public final MessageComponents holder;

    public ParseFailureMarkerFirst(MessageComponents holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object o) {
        Map data = (Map) o;
        // Report the message as failed to parse
        holder.pushStatusReporter.reportStatus((String) data.get("message_id"), MessageStatus.PARSE_FAILED);
        return Unit.INSTANCE;
    }
}
