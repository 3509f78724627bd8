/*
 * Carries an attachment with conversation, user and uuid strings, all non-null.
 */
package live.bodygram.android.dao.entity

data class SendAttachmentMessageRequestModel(
    var attachment: String,
    var conversation: String,
    var user: String,
    var uuid: String
)
