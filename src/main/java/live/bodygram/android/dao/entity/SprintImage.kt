/*
 * Represents a sprint image by id, title and url, and packs them into a Parcel in that order.
 * createFromParcel reads them back in the same order.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable

data class SprintImage(
    val id: Long,
    val title: String,
    val url: String = "",
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SprintImage> {
        override fun createFromParcel(parcel: Parcel) = SprintImage(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<SprintImage?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(url)
    }

    override fun describeContents() = 0
}
