/*
 * Pairs an untyped value with its id, status and an optional nested ReportedTask; Gson maps it
 * from JSON, and it can be passed through an Android Parcel. Fields are written and read in one
 * fixed order, and the nullable numbers and the nested task are each preceded by a presence int.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReportedTaskItem(
    @SerializedName("@id") var idIRI: String? = null,
    @SerializedName("@type") var typeIRI: String? = null,
    @SerializedName("value") val value: Any? = null,
    val id: Int? = null,
    val status: Int? = null,
    var task: ReportedTask? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idIRI)
        parcel.writeString(typeIRI)
        // writeValue tags the untyped value with its kind so that readValue can rebuild it, and
        // readValue takes this class's loader for any kind it must load by class.
        parcel.writeValue(value)
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        if (status == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        if (task == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The nested task is written inline, so ReportedTask.CREATOR later reads it from this
            // same position in the parcel.
            task!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportedTaskItem> {
        override fun createFromParcel(parcel: Parcel): ReportedTaskItem {
            return ReportedTaskItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(ReportedTaskItem::class.java.classLoader),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else ReportedTask.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ReportedTaskItem?> {
            return arrayOfNulls(size)
        }
    }
}
