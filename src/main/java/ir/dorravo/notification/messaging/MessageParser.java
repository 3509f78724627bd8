/*
 * Turns one IncomingMessage into an Observable of the parsed message for its MessageSpec, and
 * serves as the flatMap step in MessageRelay.observeType. On success it emits one value. On any
 * exception it logs the failure with the type and the payload re-serialized as JSON, hands the raw
 * payload to the optional fallback, and emits nothing instead of signalling an error downstream.
 */
package ir.dorravo.notification.messaging;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;

import io.reactivex.Observable;

import ir.dorravo.internal.MetrixMoshi;
import ir.dorravo.internal.log.MetrixLogger;
import ir.dorravo.internal.log.Mlog;

import java.io.IOException;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;

public final class MessageParser extends Lambda implements Function1 {
    /**
     * Optional callback that receives the raw payload as a Map after a failed parse; it may be
     * null.
     */
    public final Function1 fallback;
    /**
     * Supplies the MetrixMoshi used both for parsing and for re-serializing payloads in the log
     * details.
     */
    public final MessageRelay moshiHolder;
    public final MessageSpec type;

    public MessageParser(MessageSpec messageSpec, MessageRelay messageRelay, Function1 fragmentCallback) {
        super(1);
        this.type = messageSpec;
        this.moshiHolder = messageRelay;
        this.fallback = fragmentCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        IncomingMessage incomingMessage = (IncomingMessage) obj;
        incomingMessage.getClass();
        try {
            MessageSpec messageSpec = this.type;
            MetrixMoshi metrixMoshi = this.moshiHolder.moshi;
            messageSpec.getClass();
            metrixMoshi.getClass();
            // The spec's factory builds a fresh adapter on every call. fromJsonValue then converts
            // the already-decoded payload of maps, lists and primitives into the message type
            // without reading text. A null result makes Observable.just throw, and that lands in
            // the catch below.
            return Observable.just(((JsonAdapter) messageSpec.adapterFactory.invoke(metrixMoshi.getMoshi())).fromJsonValue(incomingMessage.payload));
        } catch (Exception e) {
            // Malformed data (JsonDataException or IOException) is logged as an error. Anything
            // else, including a null parse result, goes to wtf as unexpected.
            if (e instanceof JsonDataException ? true : e instanceof IOException) {
                MetrixLogger metrixLogger = Mlog.INSTANCE;
                MessageHandlingException messageHandlingException = new MessageHandlingException("Could not parse downstream message", e);
                Pair[] details = new Pair[2];
                details[0] = new Pair("Message Type", Integer.valueOf(this.type.type));
                String json = this.moshiHolder.moshi.adapter(Object.class).toJson(incomingMessage.payload);
                details[1] = new Pair("Message", json);
                metrixLogger.error("Messaging", messageHandlingException, details);
            } else {
                MetrixLogger metrixLogger2 = Mlog.INSTANCE;
                MessageHandlingException messageHandlingException2 = new MessageHandlingException("Unexpected error occurred on downstream message parsing", e);
                Pair[] details2 = new Pair[2];
                details2[0] = new Pair("Message Type", Integer.valueOf(this.type.type));
                String json2 = this.moshiHolder.moshi.adapter(Object.class).toJson(incomingMessage.payload);
                details2[1] = new Pair("Message", json2);
                metrixLogger2.wtf("Messaging", messageHandlingException2, details2);
            }
            // The fallback runs after logging. Its own failures are swallowed, so the method still
            // returns empty. A null or non-Map payload throws here and is swallowed the same way.
            try {
                Function1 fragmentCallback = this.fallback;
                if (fragmentCallback != null) {
                    Object payload = incomingMessage.payload;
                    payload.getClass();
                    fragmentCallback.invoke((Map) payload);
                }
            } catch (Exception unused) {
            }
            return Observable.empty();
        }
    }
}
