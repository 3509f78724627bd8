/*
 * Gson request body whose only JSON field, "order", names the order to pay.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

data class CreateZarinpalPaymentRequestModel(
	@SerializedName("order")
	var order: String
)
