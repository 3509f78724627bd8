package live.bodygram.android.dao.entity

import unnamed.mv4

/**
 * Unlike AttachmentFile, id here is an Int, and this class is not Parcelable.
 */
data class Content(
    @field:mv4("actionTitle") val actionTitle: String? = null,
    @field:mv4("@type") val typeIRI: String? = null,
    @field:mv4("name") val name: String? = null,
    @field:mv4("action") val action: String? = null,
    @field:mv4("@id") val idIRI: String? = null,
    @field:mv4("id") val id: Int? = null,
    @field:mv4("body") val body: String? = null
)
