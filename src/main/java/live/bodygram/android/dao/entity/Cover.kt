/*
 * Holds metadata for an uploaded cover file read from JSON, with "@id" and "@type" mapped to the
 * IRI fields. Every property is nullable and defaults to null. It is sent through a Parcel by
 * hand, so the write and read orders must stay identical.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Cover(
    @field:SerializedName("@id") val idIRI: String?= null,
    @field:SerializedName("@type") val typeIRI: String?= null,
    @field:SerializedName("id") val id: String?= null,
    val name: String?= null,
    val originalName: String?= null,
    val mimeType: String?= null,
    val size: Long?= null,
    var url: String?= null,
    val uploadedAt: String?= null,
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(idIRI)
        dest.writeString(typeIRI)
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(originalName)
        dest.writeString(mimeType)
        // writeLong cannot carry null, so a 0 or 1 marker records whether a size follows; a null
        // size writes only the 0.
        if (size == null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            dest.writeLong(size)
        }
        dest.writeString(url)
        dest.writeString(uploadedAt)
    }

    companion object CREATOR : Parcelable.Creator<Cover> {
        override fun createFromParcel(parcel: Parcel): Cover {
            // The arguments are positional and must follow both the constructor order and the
            // order used in writeToParcel, with the size marker read just before the long.
            return Cover(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Cover?> {
            return arrayOfNulls(size)
        }
    }
}
