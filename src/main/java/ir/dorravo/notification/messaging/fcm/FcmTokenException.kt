/*
 * Exception for FCM token failures, raised either for a null token or around a wrapped cause.
 */
package ir.dorravo.notification.messaging.fcm

internal class FcmTokenException : Exception {
    /**
     * The no-argument form always carries the fixed null-token message.
     */
    constructor() : super("null token received from FCM")
    constructor(message: String, cause: Exception) : super(message, cause)
}
