/*
 * Holds one order line as Gson reads it, with a nested sprint and odd- and even-day flags.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so missing keys stay null.
 */
data class OrderItem(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("hasOddDays")
    var hasOddDays: Boolean? = null,
    @SerializedName("hasEvenDays")
    var hasEvenDays: Boolean? = null,
    @SerializedName("price")
    var price: Long? = null,
    @SerializedName("sprint")
    var sprint: SprintModel? = null
)
