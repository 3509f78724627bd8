/*
 * Extends ErrorAwareView, so an implementing screen must also supply the loading, message and
 * error callbacks; none of the four methods here has a default body.
 */
package unnamed

/**
 * What the conversation's view model asks of the chat screen besides loading and messages: the
 * other member's name and language once their details come, a closed chat when that member is
 * disabled, and a failed conversation-state update.
 */
interface ConversationViewContract : ErrorAwareView {
    fun onChatDisabled()

    fun onUserNameUpdated(firstName: String, lastName: String)

    fun onOriginalLanguageUpdated(language: String?)

    fun onMessageError(error: Throwable)
}
