/*
 * Describes a payment method as Gson reads it, with JSON-LD identifiers, a name and a default
 * flag.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * Each field is nullable and defaults to null.
 */
data class PaymentMethod(
    @SerializedName("@type")
    val type_iri: String? = null,
    @SerializedName("@id")
    val id_iri: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("isDefault")
    val isDefault: Boolean? = null,
    @SerializedName("id")
    val id: Int? = null
)
