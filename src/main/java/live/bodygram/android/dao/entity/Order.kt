/*
 * Order as read through Gson, with the @id key landing in id_iri and every field nullable with a
 * null default.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

data class Order(
    @SerializedName("@id") val id_iri: String? = null,
    @SerializedName ("id") val id: Int? = null,
    @SerializedName ("price") val price: Long? = null,
    @SerializedName ("status") val status: String? = null,
    @SerializedName ("orderItems") val orderItems: List<OrderItem>? = null,
    @SerializedName ("payment") val payment: Payment? = null,
)
