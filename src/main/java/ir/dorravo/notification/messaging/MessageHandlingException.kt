/*
 * Checked exception holding a message and an optional underlying cause.
 */
package ir.dorravo.notification.messaging

class MessageHandlingException(message: String, cause: Throwable?) : Exception(message, cause)
