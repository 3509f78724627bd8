/*
 * Models a post entry that Gson fills from JSON, including the "@id" and "@type" keys, and carries
 * it through an Android Parcel. Each nullable non-string field is written as a presence int (0 for
 * absent, 1 for present), followed by its value only when present. createFromParcel reads the
 * fields back in exactly the same order, so the two methods must change together.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PostItem(
    @SerializedName("@id") val idIRI: String? = null,
    @SerializedName("@type") val typeIRI: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("position") val position: Int? = null,
    @SerializedName("attachment") val attachment: AttachmentFile? = null,
    @SerializedName("cover") val cover: Cover? = null,
    @SerializedName("isFeatured") val isFeatured: Boolean? = null,
    @SerializedName("isPublished") val isPublished: Boolean? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idIRI)
        parcel.writeString(typeIRI)
        // Example: id = 42 writes 1 and then 42, while id = null writes only 0, so the reader sees
        // 0 and skips the value read.
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        if (position == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(position!!)
        }
        // Nested objects are written inline by their own writeToParcel, so their CREATOR must
        // consume exactly the values written here.
        if (attachment == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            attachment!!.writeToParcel(parcel, flags)
        }
        if (cover == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            cover!!.writeToParcel(parcel, flags)
        }
        // A nullable Boolean takes two ints, presence and then 1 or 0: false writes 1,0 and reads
        // back as false, and null writes a single 0.
        if (isFeatured == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFeatured == true) 1 else 0)
        }
        if (isPublished == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPublished == true) 1 else 0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostItem> {
        override fun createFromParcel(parcel: Parcel): PostItem {
            // The argument order mirrors the write order, and each readInt() == 0 check consumes
            // the presence flag before that argument's value is read.
            return PostItem(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else AttachmentFile.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Cover.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<PostItem?> {
            return arrayOfNulls(size)
        }
    }
}
