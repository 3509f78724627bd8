package ir.dorravo.notification.messaging.fcm

/**
 * Takes an FCM message's data; true when the SDK claims the message, false when it belongs to
 * someone else.
 */
interface FcmHandler {
    fun onMessageReceived(data: Map<String, String>?): Boolean
}
