package live.bodygram.android.dao.entity

import unnamed.JsonName

object ApiUserModel {
    /**
     * The user list is read from the "hydra:member" key, and the count from "hydra:totalItems".
     */
    data class ApiResponseGetUser(
        @field:JsonName("hydra:member")
        val user: List<User>,
        @field:JsonName("hydra:totalItems")
        val totalItems: Int,
        val errorMessage: String
    )
}
