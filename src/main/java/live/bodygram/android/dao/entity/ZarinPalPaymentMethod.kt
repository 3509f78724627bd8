/*
 * Gson model of a payment record; every field is nullable with a null default, so absent JSON keys
 * stay null.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

data class ZarinPalPaymentMethod(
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
	val order: String? = null,
)
