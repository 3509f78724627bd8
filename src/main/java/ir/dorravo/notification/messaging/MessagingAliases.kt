package ir.dorravo.notification.messaging

/** The core's courier as the notification module's handlers name it. */
typealias MessageSender = MessageCourierHolder
typealias NotificationMessaging = MessageCourierHolder
