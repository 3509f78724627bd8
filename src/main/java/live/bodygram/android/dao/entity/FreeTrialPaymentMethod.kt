package live.bodygram.android.dao.entity

import unnamed.mv4

data class FreeTrialPaymentMethod(
    @mv4("@type")
    val type_iri: String? = null,
    @mv4("@id")
    val id_iri: String? = null,
    @mv4("@context")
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
