/*
 * Wraps the orders list and total count from a "hydra:" collection response.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * Either field stays null when its key is missing.
 */
data class OrdersResponseContainer(
    @SerializedName("hydra:member")
    val orders: List<Order>? = null,
    @SerializedName("hydra:totalItems")
    val totalItems: Int? = null,
)
