/*
 * Holds one playback-speed option, made of a label, a numeric rate and a selection flag, and
 * carries it through an Android Parcel. writeToParcel and createFromParcel must keep the same
 * field order: title, then value, then the flag.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable

data class PlayerSpeed(
    var title: String,
    var value: Float,
    var isSelected: Boolean = false,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeFloat(value)
        // The flag travels as an int: true is written as 1 and false as 0, and the reader treats
        // any nonzero int as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayerSpeed> {
        override fun createFromParcel(parcel: Parcel): PlayerSpeed {
            return PlayerSpeed(
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PlayerSpeed?> {
            return arrayOfNulls(size)
        }
    }

}
