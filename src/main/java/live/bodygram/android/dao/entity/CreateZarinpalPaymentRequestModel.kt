package live.bodygram.android.dao.entity

import ed.a_2

/**
 * Request body for creating a payment; the order value is sent under the serialized key "order".
 */
data class CreateZarinpalPaymentRequestModel(
	@a_2("order")
	var order: String
)
