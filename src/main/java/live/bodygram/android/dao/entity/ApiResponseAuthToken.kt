package live.bodygram.android.dao.entity

import unnamed.JsonName

/**
 * The hydra fields default to empty strings, so a successful response parses without them. The
 * user field has no default and is required.
 */
data class ApiResponseAuthToken(
    @field:JsonName("hydra:title")
    val errorTitle: String = "",
    @field:JsonName("hydra:description")
    val errorDescription: String = "",
    @field:JsonName("@context")
    val context: String = "",
    @field:JsonName("@type")
    val type: String = "",
    val refresh_token: String? = "",
    val mtoken:String?= "",
    val token:String?= "",
    val user: Int

)
