/*
 * Gson model that maps a sprint report images response to SprintImage items and their count.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

data class ApiGetSprintsReportImagesModel(
    @SerializedName("hydra:member")
    val images: List<SprintImage>,
    @SerializedName("hydra:totalItems")
    val totalItems: Int
)
