/*
 * Carries a conversation's bookmark flag and last seen message; either may be null.
 */
package live.bodygram.android.dao.entity

data class UpdateConversationStateRequestModel(
    var bookmarked: Boolean?,
    var lastSeenMessage: String?,
)
