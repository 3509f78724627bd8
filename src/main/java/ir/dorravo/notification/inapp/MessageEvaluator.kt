package ir.dorravo.notification.inapp

/**
 * Judges one trigger of a message. The SDK's messages carry no trigger that it knows (the field
 * is never read from JSON), so none holds a message back.
 */
internal class MessageEvaluator(private val controller: InAppMessageController) {
    fun evaluateTrigger(trigger: Any): Boolean = true
}
