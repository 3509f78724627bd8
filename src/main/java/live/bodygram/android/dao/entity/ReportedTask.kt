/*
 * Holds a type IRI, read from the "@type" key, and an optional numeric id, and round-trips both
 * through an Android Parcel. The type is written as a nullable string, and the id uses a presence
 * int: 0 for null, or 1 followed by the value.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReportedTask(@SerializedName("@type") var typeIRI: String? = null, val id: Int? = null) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typeIRI)
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportedTask> {
        override fun createFromParcel(parcel: Parcel): ReportedTask {
            return ReportedTask(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ReportedTask?> {
            return arrayOfNulls(size)
        }
    }

}
