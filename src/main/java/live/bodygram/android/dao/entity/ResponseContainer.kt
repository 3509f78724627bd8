package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * Container for the array body content defined [items], member of the API response
 */
data class ResponseContainer<T>(
    @SerializedName("hydra:member") val items: T,
    @SerializedName("hydra:totalItems") val totalItems: Int,
)
