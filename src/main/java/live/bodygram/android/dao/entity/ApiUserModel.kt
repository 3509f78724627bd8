/*
 * Wraps the get-user response, whose hydra member list and total item count Gson maps onto user
 * and totalItems.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

object ApiUserModel {
    /**
     * user is a list, so one response can carry several User entries alongside the total count.
     */
    data class ApiResponseGetUser(
        @field:SerializedName("hydra:member")
        val user: List<User>,
        @field:SerializedName("hydra:totalItems")
        val totalItems: Int,
        val errorMessage: String
    )
}
