package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * Model response subscription for list of sub.
 *
 * @property subscribedsprints getting list of subs
 * @property itemsSize total number of subs
 */
data class SubscribedSprintsResponse(
        @field:SerializedName("hydra:member") val subscribedsprints: List<SubscribedSprint>? = null,
        @field:SerializedName("hydra:totalItems") val itemsSize: Int? = null)
