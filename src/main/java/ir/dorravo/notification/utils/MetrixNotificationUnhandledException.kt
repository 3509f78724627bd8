package ir.dorravo.notification.utils

// Wraps an error caught by ExceptionCatcher, keeping it as the cause.
internal class MetrixNotificationUnhandledException(cause: Throwable) : Exception(cause.message, cause)
