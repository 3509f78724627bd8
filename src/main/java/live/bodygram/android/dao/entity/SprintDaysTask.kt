/*
 * Holds one sprint-day task, mapped from JSON by Gson, with the JSON "@type" key filling typeIRI.
 * The task can also travel through an Android Parcel. writeToParcel and createFromParcel must keep
 * the same field order, and the nested ReportedTaskItem is delegated to its own CREATOR.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SprintDaysTask(
    @SerializedName("@type")
    var typeIRI: String ?= null,

    val id: Int ?= null,
    val name: String ?= null,
    val position: Int ?= null,

    var reportedValue: ReportedTaskItem? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SprintDaysTask> {
        override fun createFromParcel(parcel: Parcel): SprintDaysTask {
            // Arguments are read in write order, and a 0 flag yields null without reading a value.
            // For example, id 5 was written as 1 then 5, so the check reads 1 and the next readInt
            // returns 5.
            return SprintDaysTask(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else ReportedTaskItem.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SprintDaysTask?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(typeIRI)

        // Nullable values are written as a presence flag followed by the value
        if (id == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(name)
        if (position == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(position)
        }

        if (reportedValue == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The !! is needed because reportedValue is a var, so Kotlin cannot smart-cast it
            // after the null check.
            reportedValue!!.writeToParcel(dest, flags)
        }
    }

    override fun describeContents() = 0
}
