/*
 * Carries one message as type and data strings plus an isUser flag.
 */
package live.bodygram.android.dao.entity

data class DirectMessage(
    var type: String,
    var data: String,
    var isUser: Boolean
)
