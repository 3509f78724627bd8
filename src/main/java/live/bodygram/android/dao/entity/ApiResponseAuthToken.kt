/*
 * Maps a token response, where Gson fills the error title and description from hydra-prefixed keys
 * and the @context and @type keys into context and type.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * The three token fields are nullable and default to empty strings, while user has no default and
 * must be passed to the Kotlin constructor.
 */
data class ApiResponseAuthToken(
    @field:SerializedName("hydra:title")
    val errorTitle: String = "",
    @field:SerializedName("hydra:description")
    val errorDescription: String = "",
    @field:SerializedName("@context")
    val context: String = "",
    @field:SerializedName("@type")
    val type: String = "",
    val refresh_token: String? = "",
    val mtoken:String?= "",
    val token:String?= "",
    val user: Int

)
