package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * Body of POST and PUT /myket_payments. The only caller (PaymentResultClickListener) sets just the
 * pending Myket order and leaves everything else null, and Gson leaves null fields out of the
 * body, so the order is the one field that is ever sent.
 */
data class CreateMyketPaymentRequestModel(
    @SerializedName("order")
    var order: String? = null
)
