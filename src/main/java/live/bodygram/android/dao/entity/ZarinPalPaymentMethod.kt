package live.bodygram.android.dao.entity

import ed.a_2

/**
 * Every field defaults to null, so responses missing any key still deserialize; the "@" keys map
 * JSON-LD metadata.
 */
data class ZarinPalPaymentMethod(
	@a_2("@type")
	val type_iri: String? = null,
	@a_2("@id")
	val id_iri: String? = null,
	@a_2("@context")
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
