package live.bodygram.android.dao.entity

import unnamed.JsonName

/**
 * Model response subscription for list of sub.
 *
 * @property subscribedsprints getting list of subs
 * @property itemsSize total number of subs
 */
data class SubscribedSprintsResponse(
        @field:JsonName("hydra:member") val subscribedsprints: List<SubscribedSprint>? = null,
        @field:JsonName("hydra:totalItems") val itemsSize: Int? = null)
