package ir.dorravo.notification.internal

/** An error of the notification module that its entry points log. */
class NotificationException(message: String) : RuntimeException(message)
