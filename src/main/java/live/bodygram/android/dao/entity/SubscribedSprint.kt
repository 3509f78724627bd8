package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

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
        @field:SerializedName("id") val id: Int? = null,
        @field:SerializedName("startsAt")  val startsAt: String? = null,
        @field:SerializedName("endsAt")   val endsAt: String? = null,
        @field:SerializedName("user") val user: String? = null,
        @field:SerializedName("sprint") val sprint: SprintModel? = null,
        @field:SerializedName("hasOddDays") val hasOddDays: Boolean? = null,
        @field:SerializedName("endSprint")    val endSprint: SprintModel? = null
                     )
