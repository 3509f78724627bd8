/*
 * Holds cover image metadata parsed by Gson, where the JSON-LD keys "@type" and "@id" map to the
 * two *_IRI properties, and lets it pass between Android components as a Parcelable. The Parcel
 * constructor rebuilds an instance by reading values in exactly the order writeToParcel writes
 * them. Each nullable Long is preceded by an int flag, because Parcel has no null marker for
 * primitives. The platform rebuilds instances through CREATOR.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HighlightCover(
    @SerializedName("@type")
    val type_IRI : String? = null,
    @SerializedName("@id")
    val id_IRI : String? = null,
    @SerializedName("id")
    val id : Long? = null,
    @SerializedName("name")
    val name : String? = null,
    @SerializedName("originalName")
    val originalName : String? = null,
    @SerializedName("mimeType")
    val mimeType : String? = null,
    @SerializedName("size")
    val size : Long? = null,
    @SerializedName("url")
    val url : String? = null,
    @SerializedName("uploadedAt")
    val uploadedAt : String? = null,
    ) : Parcelable {
    /**
     * Reads fields in the same sequence as writeToParcel, so reordering either side shifts every
     * later value and corrupts the result.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt()==0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt()==0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type_IRI)
        parcel.writeString(id_IRI)
        // An id of 42 is written as 1 then 42, and a null id as a lone 0; the constructor checks
        // that flag before reading the long.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(name)
        parcel.writeString(originalName)
        parcel.writeString(mimeType)
        if (size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(size)
        }
        parcel.writeString(url)
        parcel.writeString(uploadedAt)
    }

    /**
     * Nothing here writes file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where the Parcelable framework looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<HighlightCover> {
            override fun createFromParcel(parcel: Parcel): HighlightCover {
                return HighlightCover(parcel)
            }

            override fun newArray(size: Int): Array<HighlightCover?> {
                return arrayOfNulls(size)
            }
        }
    }
}
