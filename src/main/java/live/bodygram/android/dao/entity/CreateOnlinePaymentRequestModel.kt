package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * Body of POST /{payment_type}, which creates an online payment of the given type for an order.
 * Like CreateZarinpalPaymentRequestModel it carries only the order, under the key "order".
 */
data class CreateOnlinePaymentRequestModel(
    @SerializedName("order")
    var order: String
)
