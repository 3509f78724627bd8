package ir.dorravo.notification.actions

/**
 * What a notification or one of its buttons does when tapped; the JSON names it by its
 * action_type letter.
 */
interface NotificationAction {
    fun execute(actionContext: ActionContext)
}

/**
 * What an action runs with: the context of the service that handles the tap, the SDK's Moshi, and
 * the message whose notification was tapped (its id, and the message itself where it is at hand).
 */
class ActionContext(
    val context: android.content.Context,
    val messageId: String? = null,
    val notificationMessage: ir.dorravo.notification.messages.downstream.NotificationMessage? = null,
    val moshi: ir.dorravo.internal.MetrixMoshi = ir.dorravo.notification.di.MetrixMoshi_Provider.get(),
) {
    /** The message's id under the name that the web view's actions give it. */
    val originalMsgId get() = messageId

    /** The notification module's component, looked up when an action needs it. */
    val componentLazy = lazy { ir.dorravo.internal.MetrixInternals.getComponent(ir.dorravo.notification.di.NotificationComponent::class.java) }
}
