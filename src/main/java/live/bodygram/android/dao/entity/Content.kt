/*
 * Content item that Gson reads from JSON. The "@id" and "@type" keys map to the IRI fields and the
 * numeric "id" maps to id. Every field is nullable with a null default.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

data class Content(
    @field:SerializedName("actionTitle") val actionTitle: String? = null,
    @field:SerializedName("@type") val typeIRI: String? = null,
    @field:SerializedName("name") val name: String? = null,
    @field:SerializedName("action") val action: String? = null,
    @field:SerializedName("@id") val idIRI: String? = null,
    @field:SerializedName("id") val id: Int? = null,
    @field:SerializedName("body") val body: String? = null
)
