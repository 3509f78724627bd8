/*
 * Gson model for a sprints list response: a SprintModel member array plus its item count.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

object ApiGetSprintsModel {
    data class Sprints(
        @SerializedName("hydra:member")
        val sprints: List<SprintModel>,
        @SerializedName("hydra:totalItems")
        val totalItems: Int
    )
}
