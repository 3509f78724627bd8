package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * Container for the object body content defined [errorTitle] and [errorDescription], member of the API response
 */
data class ResponsePublicError(
    @SerializedName("hydra:title") val errorTitle: String? = null,
    @SerializedName("hydra:description") val errorDescription: String? = null,
    @SerializedName("@context") val context: String? = null,
    @SerializedName("@type") val type: String? = null
)
