/*
 * Request body carrying one order string, serialized under the key "order".
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

data class CreateFreeTrialRequestModel(
    @field:SerializedName("order")
    var order: String
)
