package ir.dorravo.notification.push

import ir.dorravo.notification.messaging.MessageSender_Provider
import ir.dorravo.utils.common.di.Provider

/** What became of a push message, as its status report tells the SDK's server. */
enum class MessageStatus(val statusCode: Int) {
    PARSE_FAILED(-1),
    PUBLISHED(1),
    CLICKED(2),
    DISMISSED(3),
}

typealias NotificationStatus = MessageStatus

/** The errors that building a notification met, by message id, for its status report. */
internal class NotificationErrors {
    val exceptions: MutableMap<String, Throwable> = mutableMapOf()
    val validationErrors: MutableList<String> = mutableListOf()
    val skippedSteps: MutableSet<String> = mutableSetOf()
}

internal class NotificationErrorRegistry {
    val errors: MutableMap<String, NotificationErrors> = java.util.concurrent.ConcurrentHashMap()

    fun isStepSkipped(messageId: String, step: String): Boolean = errors[messageId]?.skippedSteps?.contains(step) == true
}

internal object NotificationErrorRegistry_Provider : Provider<NotificationErrorRegistry> {
    private val instance by lazy { NotificationErrorRegistry() }
    override fun get(): NotificationErrorRegistry = instance
}

internal object NotificationStatusReporter_Provider : Provider<NotificationStatusReporter> {
    override fun get(): NotificationStatusReporter =
        NotificationStatusReporter(MessageSender_Provider.get(), NotificationErrorRegistry_Provider.get())
}
