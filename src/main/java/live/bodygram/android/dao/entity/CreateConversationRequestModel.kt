/*
 * Request body listing the members of a new conversation; members may be null.
 */
package live.bodygram.android.dao.entity

data class CreateConversationRequestModel(
    var members: MutableList<ConversationMemberUser>? = null
)
