/*
 * Holds one highlight with its owner, its posts and its cover image, parsed by Gson; coverState
 * and coverAttachmentIri have no SerializedName, so Gson matches them by property name. As a
 * Parcelable it flattens nested HighlightUser, HighlightPost and HighlightCover objects inline,
 * calling each one's writeToParcel and reading them back through their CREATOR. Every nullable
 * value is preceded by an int presence flag. The constructor and writeToParcel must stay in
 * lockstep, since one misplaced read misaligns everything after it.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import live.bodygram.android.dao.entity.enums.ImageUploadingState

data class HighlightItem (
        @SerializedName("@context")
        val context_IRI: String? = null,
        @SerializedName("@id")
        val id_IRI: String? = null,
        @SerializedName("@type")
        val type_IRI: String? = null,
        @SerializedName("id")
        val id: Int,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("position")
        val position: Int,
        @SerializedName("isPublished")
        val isPublished: Boolean? = null,
        @SerializedName("user")
        val user: HighlightUser? = null,
        @SerializedName("items")
        val items: List<HighlightPost>? = null,
        @SerializedName("cover")
        val cover: HighlightCover? = null,
        val coverState: ImageUploadingState? = null,
        val coverAttachmentIri: String? = null,
        @SerializedName("createdAt")
        val createdAt: String? = null,
        @SerializedName("updatedAt")
        val updatedAt: String? = null,
): Parcelable {
    /**
     * Mirrors writeToParcel step by step; id and position are non-null Ints written bare, so they
     * are the only numeric fields read without a flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        if(parcel.readInt()==0) null else parcel.readInt()!=0,
        if(parcel.readInt()==0) null else HighlightUser.CREATOR.createFromParcel(parcel),
        if(parcel.readInt()==0) null else {
            // The items block is laid out as a presence flag, a count, and then a flag plus body
            // for each element; two posts become 1, 2, 1, post, 1, post.
            val size = parcel.readInt()
            val itemsTmp = ArrayList<HighlightPost?>(size)
            repeat(size) {
                itemsTmp.add(
                    if(parcel.readInt()==0) null else
                        HighlightPost.CREATOR.createFromParcel(parcel)
                )
            }
            // The filled list is cast to the property's type without copying.
            itemsTmp as List<HighlightPost>
        },
        if(parcel.readInt()==0) null else HighlightCover.CREATOR.createFromParcel(parcel),
        if(parcel.readInt()==0) null else ImageUploadingState.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(context_IRI)
        parcel.writeString(id_IRI)
        parcel.writeString(type_IRI)
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeInt(position)
        // A Boolean? takes up to two ints: 0 for null, or 1 followed by 1 for true or 0 for false.
        if (isPublished == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPublished) 1 else 0)
        }
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The user's fields are written inline into the same parcel, so they sit between this
            // flag and the items block.
            user.writeToParcel(parcel, flags)
        }
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            for (item in items) {
                // This per-element flag matches the check inside the constructor's repeat loop.
                if(item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        if (cover == null) {
            parcel.writeInt(0)
        } else  {
            parcel.writeInt(1)
            cover.writeToParcel(parcel, flags)
        }
        // The enum is stored by name and restored with valueOf, so a name that matches no constant
        // at read time makes valueOf throw.
        if (coverState == null) {
            parcel.writeInt(0)
        } else  {
            parcel.writeInt(1)
            parcel.writeString(coverState.name)
        }
        // These three strings end the layout and are read last, in this order.
        parcel.writeString(coverAttachmentIri)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes the companion itself the Creator and gives Java code the
     * static CREATOR field that the framework requires.
     */
    companion object CREATOR : Parcelable.Creator<HighlightItem> {
        override fun createFromParcel(parcel: Parcel): HighlightItem {
            return HighlightItem(parcel)
        }

        override fun newArray(size: Int): Array<HighlightItem?> {
            return arrayOfNulls(size)
        }
    }
}
