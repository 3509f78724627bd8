/*
 * Holds highlight fields, each nullable, so any of them may be omitted.
 */
package live.bodygram.android.dao.entity

data class SaveHighlightRequestModel(
    var title: String?,
    var position: Int?,
    var isPublished: Boolean?,
    var user: String?,
    var items: List<String>?,
    var cover: String?
)
