/*
 * Holds the Gson models for a paged list of sprint reports and lets one report travel between
 * Android components as a Parcel. Gson fills SprintsReports from the server JSON, and each
 * SprintReport inside it can be written with writeToParcel and rebuilt through CREATOR. The
 * private Parcel constructor must read fields in exactly the order writeToParcel writes them. Each
 * nullable nested object or collection is preceded by a 1/0 presence flag, so adding, removing or
 * reordering a field means changing both sides together.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable
import live.bodygram.android.dao.entity.enums.ReportType
import com.google.gson.annotations.SerializedName

object ApiGetSprintsReportsModel {

    /**
     * Gson maps the JSON keys hydra:member and hydra:totalItems onto these properties. totalItems
     * comes straight from the response and is not derived from the size of sprintReports.
     */
    data class SprintsReports(
        @field:SerializedName("hydra:member") val sprintReports: List<SprintReport>,
        @field:SerializedName("hydra:totalItems") val totalItems: Int
    )

    /**
     * The var properties can be changed after parsing, so writeToParcel takes a snapshot of the
     * report at the moment it is called.
     */
    data class SprintReport(
        val id: Long,
        val sprint: SprintModel?,
        val nailed: Int,
        val failed: Int,
        val trophy: String? = null,
        val feedbackAt: String? = null,
        var bodyMeasurement: ApiGetMeasurementsModel.Measurement? = null,
        var reportType: ReportType? = null,
        var reportImages: HashSet<SprintImage>? = hashSetOf(),
        var payment: SprintImage? = null,
        var comment: String? = null,
        var feedback: String? = null,
        val reportMessageTemplate: String? = null,
        val reportStartsAt: String? = null,
        val reportEndsAt: String? = null,
        val startsAt: String? = null,
        val expiresAt: String? = null,
        val isReportable: Boolean = false,
        @field:SerializedName("isDone")
        var isReportDone: Boolean = false,
        val isUserChurn: Boolean = false,
        var instagramPage: String? =null,
        var oddDaysInstagramPage: String? = null,
        var dayReports: List<SprintReportItem>? = null,
        var payx: SprintImage? = null,
        val userHasOddDaySubscription: Boolean = false

    ) : Parcelable {

        /**
         * The arguments follow the primary constructor's order. Each readInt() != 0 consumes the
         * presence flag or boolean that writeToParcel wrote in the same position, so skipping one
         * read would shift every later field.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            if (parcel.readInt() != 0) SprintModel.CREATOR.createFromParcel(parcel) else null,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) ApiGetMeasurementsModel.Measurement.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) ReportType.valueOf(parcel.readString()!!) else null,
            if (parcel.readInt() != 0) {
                // The size is read only after the presence flag, matching writeToParcel. A null
                // set leaves only a 0 in the parcel, while an empty set writes 1 and then 0.
                val size = parcel.readInt()
                HashSet<SprintImage>().apply {
                    repeat(size) {
                        add(SprintImage.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null,
            if (parcel.readInt() != 0) SprintImage.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),           // instagramPage
            parcel.readString(),        // oddDaysInstagramPage
            if (parcel.readInt() != 0) {
                // The list is read back as an ArrayList of the written size, in the order the
                // elements were written.
                val size = parcel.readInt()
                ArrayList<SprintReportItem>().apply {
                    repeat(size) { add(SprintReportItem.CREATOR.createFromParcel(parcel)) }
                }
            } else null,
            if (parcel.readInt() != 0) SprintImage.CREATOR.createFromParcel(parcel) else null,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            // Writing 0 with no payload tells the reader to skip this object and pass null.
            if (sprint != null) {
                parcel.writeInt(1)
                sprint.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeInt(nailed)
            parcel.writeInt(failed)
            parcel.writeString(trophy)
            parcel.writeString(feedbackAt)
            if (bodyMeasurement != null) {
                parcel.writeInt(1)
                // A var property cannot be smart-cast after the null check, so !! is used here.
                // The same applies to the other var properties below.
                bodyMeasurement!!.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
            // The enum is stored by constant name and read back with valueOf, so renaming a
            // ReportType constant makes older parcels throw on read.
            if (reportType != null) {
                parcel.writeInt(1)
                parcel.writeString(reportType?.name)
            } else {
                parcel.writeInt(0)
            }
            // With two images this writes 1, 2 and then the two image payloads. Elements are
            // written in HashSet iteration order, and the reader only relies on the count.
            if (reportImages != null) {
                parcel.writeInt(1)
                parcel.writeInt(reportImages!!.size)
                reportImages!!.forEach { image ->
                    image.writeToParcel(parcel, flags)
                }
            } else {
                parcel.writeInt(0)
            }
            if (payment != null) {
                parcel.writeInt(1)
                payment!!.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(comment)
            parcel.writeString(feedback)
            parcel.writeString(reportMessageTemplate)
            parcel.writeString(reportStartsAt)
            parcel.writeString(reportEndsAt)
            parcel.writeString(startsAt)
            parcel.writeString(expiresAt)
            // Booleans are written as ints because the reader tests each one with readInt() != 0.
            parcel.writeInt(if (isReportable) 1 else 0)
            parcel.writeInt(if (isReportDone) 1 else 0)
            parcel.writeInt(if (isUserChurn) 1 else 0)
            parcel.writeString(instagramPage)
            parcel.writeString(oddDaysInstagramPage)
            if (dayReports != null) {
                parcel.writeInt(1)
                parcel.writeInt(dayReports!!.size)
                dayReports!!.forEach { day -> day.writeToParcel(parcel, flags) }
            } else {
                parcel.writeInt(0)
            }
            if (payx != null) {
                parcel.writeInt(1)
                payx!!.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeInt(if (userHasOddDaySubscription) 1 else 0)

        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int = 0

        class Creator : Parcelable.Creator<SprintReport> {
            /**
             * The only caller of the private Parcel constructor.
             */
            override fun createFromParcel(parcel: Parcel): SprintReport = SprintReport(parcel)
            override fun newArray(size: Int): Array<SprintReport?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SprintReport> = Creator()
        }
    }

}
