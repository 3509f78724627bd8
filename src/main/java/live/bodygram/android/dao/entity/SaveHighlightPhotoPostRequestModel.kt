/*
 * Holds an attachment, position and highlight, all required and mutable.
 */
package live.bodygram.android.dao.entity

data class SaveHighlightPhotoPostRequestModel(
    var attachment: String,
    var position: Int,
    var highlight: String
)
