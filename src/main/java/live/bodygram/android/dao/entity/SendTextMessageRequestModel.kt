/*
 * Carries message text with conversation, user and uuid strings, all non-null.
 */
package live.bodygram.android.dao.entity

data class SendTextMessageRequestModel(
    var text: String,
    var conversation: String,
    var user: String,
    var uuid: String
)
