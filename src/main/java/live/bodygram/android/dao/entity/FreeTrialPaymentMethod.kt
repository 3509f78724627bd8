/*
 * Holds a free-trial payment record with read-only fields that default to null; Gson maps the JSON
 * keys "@type", "@id" and "@context" onto type_iri, id_iri and context_iri.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

data class FreeTrialPaymentMethod(
    @SerializedName("@type")
    val type_iri: String? = null,
    @SerializedName("@id")
    val id_iri: String? = null,
    @SerializedName("@context")
    val context_iri: String? = null,
    val note: String? = null,
    val amount: Int? = null,
    val paymentUrl: String? = null,
    val id: Int? = null,
    val user: String? = null,
    val transactionId: String? = null,
    val status: String? = null,
    val order: String? = null
)
