/*
 * Holds one chat message, read from JSON by Gson under the keys "@id", "@type" and "uuid",
 * together with local UI flags for sending, failed sends and a news divider row. The two secondary
 * constructors build, respectively, a locally created outgoing message and a placeholder divider
 * row. Parcel support is written by hand, so writeToParcel and CREATOR.createFromParcel must
 * handle the fields in exactly the same order.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class ConversationMessageItem(
    @field:SerializedName("@id") val _id_IRI: String,
    @field:SerializedName("@type") val _type_IRI: String,
    val conversation: ConversationItem?,
    val text: String,
    val createdAt: String,
    val updatedAt: String,
    val id: Int,
    val user: User,
    var attachment: AttachmentFile? = null,
    var isSendMessageFailed: Boolean = false,
    var isMessageSending: Boolean = false,
    var isNewsMessageDivider: Boolean = false,
    @field:SerializedName("uuid")
    var localId: String = ""
): Parcelable {

    // The passed conversation is not kept; a fresh ConversationItem is used instead.
    constructor(idIRI: String, typeIRI: String, conversation: ConversationItem?, text: String, createdAt: String,
                userId: Int,
                attachment: AttachmentFile?,
                isFailedMessage: Boolean = false,
                isMessageSending: Boolean = false,
                localId: String
    ): this(
        _id_IRI = idIRI,
        _type_IRI =typeIRI,
        conversation =ConversationItem(),
        text =text,
        createdAt =createdAt,
        updatedAt = "",
        id =0,
        user =User(userId),
        attachment =attachment,
        isSendMessageFailed =isFailedMessage,
        isMessageSending =isMessageSending,
        isNewsMessageDivider =false,
        localId=localId
        )

    /**
     * Builds a divider row rather than a real message: every string is empty except the "0" IRI,
     * id is 0 and the user is User(0), so only the flag passed in varies.
     */
    constructor(isNewsMessageDivider: Boolean): this(
        _id_IRI = "0",
        "",
        ConversationItem(),
        "",
        "",
        "",
        0,
        User(0),
        null,
        isNewsMessageDivider = isNewsMessageDivider)

    override fun describeContents(): Int = 0

    // Messages hash by their server id only.
    override fun hashCode(): Int {
        // Locally built messages all have id 0, so they share one hash value. The generated equals
        // still compares every field, so equal items always hash alike.
        return id
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_id_IRI)
        dest.writeString(_type_IRI)
        // A 0 or 1 marker precedes the nullable conversation so the reader knows whether a
        // ConversationItem follows; createFromParcel reads this int first.
        if (conversation == null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            conversation.writeToParcel(dest, flags)
        }
        dest.writeString(text)
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
        dest.writeInt(id)
        // The user is non-nullable, so it is written with no presence marker.
        user.writeToParcel(dest, flags)
        if (attachment == null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            attachment!!.writeToParcel(dest, flags)
        }
        // Booleans are stored as 1 or 0, and the reader treats any non-zero int as true.
        dest.writeInt(if (isSendMessageFailed)1 else 0)
        dest.writeInt(if (isMessageSending)1 else 0)
        dest.writeInt(if (isNewsMessageDivider)1 else 0)
        dest.writeString(localId)
    }

    companion object CREATOR : Parcelable.Creator<ConversationMessageItem> {
        override fun createFromParcel(parcel: Parcel): ConversationMessageItem {
            // Positional arguments rely on the primary constructor's order of text, createdAt,
            // updatedAt, id and user. The non-null assertions match fields that writeToParcel only
            // ever fills from non-nullable strings.
            return ConversationMessageItem(
                _id_IRI = parcel.readString()!!,
                _type_IRI = parcel.readString()!!,
                conversation = if(parcel.readInt() == 0) null else parcelableCreator<ConversationItem>().createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcelableCreator<User>().createFromParcel(parcel),
                attachment = if (parcel.readInt() == 0) null else AttachmentFile.createFromParcel(parcel),
                isSendMessageFailed = parcel.readInt() != 0,
                isMessageSending = parcel.readInt() != 0,
                isNewsMessageDivider = parcel.readInt() != 0,
                 parcel.readString()!!
            )
        }

        /**
         * Returns an empty array with every slot null, as Parcelable array creation expects.
         */
        override fun newArray(size: Int): Array<ConversationMessageItem?> {
            return arrayOfNulls(size)
        }
    }
}
