/*
 * Carries one day's report and copies it into and out of a Parcel by hand, as flag-prefixed fields
 * in a fixed order. It nests SprintsDay and ReportedTaskItem inline, so their own parcel code must
 * read exactly what it writes for the reads here to stay aligned.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The user's report for one sprint day: an element of SprintReport.dayReports, and the answer of
 * POST /day_reports. PathViewModel attaches it to the matching SprintsDay as reportedTasks.
 *
 * @property id day report id; SetActivityFragment keeps it, as an Int, as the selected sprint day
 * @property status 0 for a failed day, 1 for a nailed one, anything else leaves the day available
 * @property day the reported day; only its id is compared, with SprintsDay.id
 * @property taskReports one report per task, matched to SprintsDay.tasks by task id
 */
data class SprintReportItem(
    val id: Long? = null,
    val status: Int? = null,
    val day: SprintsDay? = null,
    val taskReports: List<ReportedTaskItem>? = null,
) : Parcelable {

    /**
     * Each nullable value gets a 0/1 presence flag; the list is written as flag, size, then each
     * task report inline, so createFromParcel must read them in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The id is a Long, so it is written with writeLong and read back with readLong; any other
        // width here would misalign every field after it.
        if (id == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        if (status == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(status)
        }
        // The day is written inline; a day taken from JSON has no reportedTasks of its own, so
        // this does not recurse further in practice.
        if (day == null) dest.writeInt(0) else {
            dest.writeInt(1)
            day.writeToParcel(dest, flags)
        }
        if (taskReports == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The size goes before the elements so that createFromParcel knows how many
            // ReportedTaskItem reads to make. An empty list writes flag 1 and size 0 and comes
            // back empty, not null.
            dest.writeInt(taskReports.size)
            taskReports.forEach { it.writeToParcel(dest, flags) }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SprintReportItem> {
        override fun createFromParcel(parcel: Parcel): SprintReportItem {
            return SprintReportItem(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else SprintsDay.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    // List(n) calls this n times in index order, so the task reports come back in
                    // the order they were written.
                    ReportedTaskItem.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<SprintReportItem?> {
            return arrayOfNulls(size)
        }
    }
}
