package live.bodygram.android.dao.entity

import unnamed.JsonName

/**
 * Model sub of sprints.
 *
 * @property id of the subscription
 * @property startsAt start of the subscription
 * @property endsAt end of the subscription
 * @property sprint subscribed sprint
 * @property endSprint sprint at the end of the subscription
 * @property hasOddDays whether the subscription has odd days
 * @property user subscribed user
 */
data class SubscribedSprint(
        @field:JsonName("id") val id: Int? = null,
        @field:JsonName("startsAt")  val startsAt: String? = null,
        @field:JsonName("endsAt")   val endsAt: String? = null,
        @field:JsonName("user") val user: String? = null,
        @field:JsonName("sprint") val sprint: SprintModel? = null,
        @field:JsonName("hasOddDays") val hasOddDays: Boolean? = null,
        @field:JsonName("endSprint")    val endSprint: SprintModel? = null
                     )
