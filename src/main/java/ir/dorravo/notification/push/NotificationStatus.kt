/*
 * Names the outcomes that a push message's status report can carry, each with the code sent for
 * it, and provides the error registry and the status reporter.
 */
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

internal object NotificationErrorRegistry_Provider : Provider<NotificationErrorRegistry> {
    /**
     * lazy makes one registry for the process, built on first use.
     */
    private val instance by lazy { NotificationErrorRegistry() }
    override fun get(): NotificationErrorRegistry = instance
}

internal object NotificationStatusReporter_Provider : Provider<NotificationStatusReporter> {
    /**
     * Each call makes a new reporter, and all of them share the one error registry.
     */
    override fun get(): NotificationStatusReporter =
        NotificationStatusReporter(MessageSender_Provider.get(), NotificationErrorRegistry_Provider.get())
}
