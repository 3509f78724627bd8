package live.bodygram.android.dao.entity

import unnamed.mv4

data class PaymentMethod(
    @mv4("@type")
    val type_iri: String? = null,
    @mv4("@id")
    val id_iri: String? = null,
    @mv4("name")
    val name: String? = null,
    @mv4("isDefault")
    val isDefault: Boolean? = null,
    @mv4("id")
    val id: Int? = null
)
