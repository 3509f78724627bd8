/*
 * Holds a chat conversation read from JSON and carried as a Parcelable, and builds its title from
 * the name or the first other member's details.
 */
package live.bodygram.android.dao.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class ConversationItem(
    @SerializedName("@id") val _Id_IRI: String,
    @SerializedName("@type") val _Type_IRI: String,
    val createdAt: String,
    var updatedAt: String,
    val id: Int,
    var name: String? = null,
    val members: MutableList<ConversationMember>,
    var lastMessage: ConversationMessageItem?
):Parcelable{
    /**
     * Empty defaults: blank strings, zero id, no name or message, empty member list.
     */
    constructor() : this("", "", "", "", 0, null, ArrayList(), null)

    fun getConversationTitle(userId: Int): String {
        if (!name.isNullOrEmpty()) return name!!

        // pick the first member that is not the given user
        val member = members.firstOrNull { it.user?.userId != userId } ?: return ""

        val title = StringBuilder()
        val user = member.user
        title.append("${user?.firstName.orEmpty()} ${user?.lastName.orEmpty()}")

        if (user?.activeSubscription == true) {
            // Only the lowercase level "super hero" gets its own label; any other or null level
            // falls back to the default.
            val levelText = when (member.user?.level?.lowercase()) {
                "super hero" -> "سوپرهیرو"
                else -> "هیرو"
            }
            title.append(" ($levelText")
            if (member.user?.hasOddDaySubscription == true)
                title.append(" - هوازی)")
            else title.append(")")
        }

        return title.toString()
    }

    /**
     * Copies only the mutable fields; id, members and createdAt stay unchanged.
     */
    fun renew(newItem: ConversationItem) {
        updatedAt = newItem.updatedAt
        name = newItem.name
        lastMessage = newItem.lastMessage
    }
}
