package live.bodygram.android.dao.entity

import unnamed.JsonName

/**
 * Request body that starts a free trial for the given order.
 */
data class CreateFreeTrialRequestModel(
    @field:JsonName("order")
    var order: String
)
