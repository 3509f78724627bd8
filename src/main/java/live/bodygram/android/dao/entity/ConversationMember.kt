package live.bodygram.android.dao.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class ConversationMember(
    @SerializedName("@id")
    val _id:String,
    @SerializedName("@type")
    val _type:String,
    val id:Int,
    val user: User?,
    val bookmarked:Boolean?,
    var hasNewMessage:Boolean?,
    val lastSeenMessage:ConversationMessageItem?,
    // The member's own language, which the chat shows for the other member.
    val original_language:String? = null
):Parcelable{
    /**
     * Returns 0, meaning no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }
}
