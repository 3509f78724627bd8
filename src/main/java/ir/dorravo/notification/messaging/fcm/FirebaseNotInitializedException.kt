/*
 * Exception that wraps the cause of a failed Firebase initialization.
 */
package ir.dorravo.notification.messaging.fcm

internal class FirebaseNotInitializedException(
    cause: Exception,
) : Exception("Initializing Firebase failed", cause)
