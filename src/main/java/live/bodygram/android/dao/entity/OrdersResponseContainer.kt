package live.bodygram.android.dao.entity

import unnamed.mv4

/**
 * Reads the Hydra collection keys; totalItems is reported separately from the orders list.
 */
data class OrdersResponseContainer(
    @mv4("hydra:member")
    val orders: List<Order>? = null,
    @mv4("hydra:totalItems")
    val totalItems: Int? = null,
)
