package ir.dorravo.notification.messaging.fcm;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.notification.messaging.IncomingMessage;
import ir.dorravo.notification.messaging.MessageHandlingException;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Unpacks one claimed FCM message on the CPU executor: every data entry whose key is a message
 * type code carries that message's JSON, which is read into untyped values and put on the relay,
 * where each type's subscriber parses its own. Other keys (courier, google.message_id) are the
 * envelope. A message whose JSON is broken is logged and dropped; the others still go on.
 */
public final class FcmMessageTask extends Lambda implements Function0 {
    public final FcmMessageHandler handler;
    public final Map map;

    public FcmMessageTask(FcmMessageHandler fcmMessageHandler, Map map) {
        super(0);
        this.handler = fcmMessageHandler;
        this.map = map;
    }

    @Override
    public final Object invoke() {
        FcmComponent component = this.handler.component;
        for (Object entryObject : this.map.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObject;
            Integer type = typeCode((String) entry.getKey());
            if (type == null || entry.getValue() == null) {
                continue;
            }
            try {
                Object payload = ((com.squareup.moshi.JsonAdapter) component.objectAdapter$delegate.getValue()).fromJson((String) entry.getValue());
                if (payload != null) {
                    component.messageRelay.relay.accept(new IncomingMessage(type, payload));
                }
            } catch (Exception e) {
                Mlog.INSTANCE.error("Messaging", new MessageHandlingException("Could not read downstream message", e),
                        new Pair("Message Type", type));
            }
        }
        return Unit.INSTANCE;
    }

    // A type code is a key made of digits only; null for the envelope's keys.
    private static Integer typeCode(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        for (int i = 0; i < key.length(); i++) {
            if (!Character.isDigit(key.charAt(i))) {
                return null;
            }
        }
        return Integer.valueOf(key);
    }
}
