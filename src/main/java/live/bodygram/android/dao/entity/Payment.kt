/*
 * Describes a payment as Gson reads it, keeping both the JSON-LD "@id" and "@type" strings and the
 * numeric id.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * Any field without a matching key stays null, including the nested image.
 */
data class Payment(
    @SerializedName("@id")
    val id_IRI: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("image")
    val image: PaymentImage? = null,
    @SerializedName("@type")
    val type_IRI: String? = null,
    @SerializedName("transactionId")
    val transactionId: String? = null,
    @SerializedName("paymentUrl")
    val paymentUrl: String? = null,
    @SerializedName("amount")
    val amount: Int? = null
)
