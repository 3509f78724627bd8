package ir.dorravo.notification;

import android.util.Log;

import androidx.collection.ArrayMap;

import com.google.firebase.messaging.RemoteMessage;

import ir.dorravo.internal.MetrixInternals;
import ir.dorravo.notification.di.NotificationComponent;
import ir.dorravo.notification.internal.NotificationException;
import ir.dorravo.notification.messaging.fcm.FcmHandlerImpl_Provider;

import java.util.Map;

/**
 * Static entry point for the notification module; every call first looks up the notification
 * component, which is missing when initialization failed.
 */
public class MetrixNotification {

    // Logs the given message when the component is missing; a null or empty message logs nothing.
    private static NotificationComponent getComponentOrFail(String message) {
        var component = MetrixInternals.INSTANCE.getComponent(NotificationComponent.class);
        // Null or empty messages are used by the lenient entry points, which return a default
        // instead of throwing.
        if (component == null && !(message == null || message.isEmpty())) {
            Log.e("MetrixNotification", message, new NotificationException("Unable to obtain the metrix notification component. This probably means initialization has failed."));
        }
        return component;
    }

    public static boolean onMessageReceived(Map<String, String> messageData) {
        // Without a component the message is reported as not handled (false) instead of throwing.
        NotificationComponent component = getComponentOrFail(null);
        if (component == null) {
            return false;
        }
        return FcmHandlerImpl_Provider.INSTANCE.get().onMessageReceived(messageData);
    }

    public static boolean onMessageReceived(RemoteMessage remoteMessage) {
        // RemoteMessage.getData() is the message's string extras without the keys that the
        // messaging service reserves (google.*, gcm.*, from, message_type, collapse_key); it is
        // copied because the id is added to it.
        Map<String, String> map = new ArrayMap<>(0);
        map.putAll(remoteMessage.getData());
        // getMessageId() looks the id up under "google.message_id" first, then "message_id"; it
        // may still be null and is stored anyway.
        String messageId = remoteMessage.getMessageId();
        map.put("google.message_id", messageId);
        return onMessageReceived(map);
    }
}
