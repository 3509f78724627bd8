package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * Body of POST and PUT /myket_payments: the fields of a Myket payment that the app may send, the
 * ones OnlinePaymentMethod reads back. PaymentResultClickListener builds it with five fields and
 * sets the fourth, the pending Myket order; Gson leaves the null fields out of the body.
 */
data class CreateMyketPaymentRequestModel(
    @SerializedName("transactionId")
    var transactionId: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("user")
    var user: String? = null,
    @SerializedName("order")
    var order: String? = null,
    @SerializedName("amount")
    var amount: Int? = null,
)
