/*
 * Holds one mutable user string, with data-class equality and copying.
 */
package live.bodygram.android.dao.entity

data class ConversationMemberUser(
    var user:String
)
