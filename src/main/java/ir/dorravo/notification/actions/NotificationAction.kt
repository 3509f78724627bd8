package ir.dorravo.notification.actions

/**
 * What a notification or one of its buttons does when tapped; the JSON names it by its
 * action_type letter.
 */
interface NotificationAction {
    fun execute(actionContext: ActionContext)
}

/** What an action runs with: the context of the service that handles the tap. */
class ActionContext(val context: android.content.Context)
