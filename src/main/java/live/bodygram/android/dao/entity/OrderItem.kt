package live.bodygram.android.dao.entity

import unnamed.mv4

/**
 * Every field is nullable with a null default, so a key missing from the payload leaves null.
 */
data class OrderItem(
    @mv4("id")
    val id: Int? = null,
    @mv4("hasOddDays")
    var hasOddDays: Boolean? = null,
    @mv4("hasEvenDays")
    var hasEvenDays: Boolean? = null,
    @mv4("price")
    var price: Long? = null,
    @mv4("sprint")
    var sprint: SprintModel? = null
)
