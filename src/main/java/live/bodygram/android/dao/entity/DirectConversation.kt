/*
 * Summarizes one conversation as a title, a Long date, and bookmark and unread flags.
 */
package live.bodygram.android.dao.entity

data class DirectConversation(
    var isBookmarked: Boolean,
    var isUnread: Boolean,
    var title: String,
    var date: Long
)
