package live.bodygram.android.dao.entity

import unnamed.mv4

data class Payment(
    @mv4("@id")
    val id_IRI: String? = null,
    @mv4("id")
    val id: Int? = null,
    @mv4("image")
    val image: PaymentImage? = null,
    @mv4("@type")
    val type_IRI: String? = null,
    @mv4("transactionId")
    val transactionId: String? = null,
    @mv4("paymentUrl")
    val paymentUrl: String? = null,
    @mv4("amount")
    val amount: Int? = null
)
