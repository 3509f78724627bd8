/*
 * Models one sprint day, with its server fields and the client-side state attached to it
 * afterwards, and copies the whole object through a Parcel by hand. writeToParcel and
 * CREATOR.createFromParcel work as a pair: every field goes in the same order, and the nested
 * SprintDaysTask, DaysVideo, SprintReportItem and SprintsEvent objects write and read themselves
 * inline. A change to any of their layouts therefore shifts every field after it here.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One day of a sprint, as embedded in SprintModel.days and as returned whole by GET /days/{dayId}.
 *
 * The first eight fields come from the server. The vars after them are filled on the client by
 * PathViewModel.applySprint from the sprint report and the sprint events, so a day fresh from
 * JSON has them null (or false).
 *
 * @property state class state of the day, e.g. "odd_started" or "friday"; matched in lower case
 * @property isCurrentDay only read, never acted on, by SetActivityFragment
 * @property status shown by SprintDaysButton; null until applySprint has run
 * @property reportedTasks the user's report for this day, matched by day id
 * @property startEvent sprint event that starts on this day's date
 * @property endEvent sprint event that ends on this day's date
 */
data class SprintsDay(
    val id: Int? = null,
    val number: Int? = null,
    val name: String? = null,
    val date: String? = null,
    val state: String? = null,
    val isCurrentDay: Boolean? = null,
    val tasks: List<SprintDaysTask>? = null,
    val videos: List<DaysVideo>? = null,
    var status: SprintDaysStatus? = null,
    var reportedTasks: SprintReportItem? = null,
    var startEvent: SprintsEvent? = null,
    var endEvent: SprintsEvent? = null,
    var userHasOddDaySubscription: Boolean = false,
) : Parcelable {

    /**
     * A day travels whole in the "day_item" argument of SetActivityFragment and inside SprintModel,
     * so the client-side fields are written too. Nullable numbers and objects get a 0/1 presence
     * flag first; strings need none because writeString encodes null itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Both Int fields use the flag-then-value pattern. For example, id 12 writes 1 then 12,
        // while a null id writes only 0, which createFromParcel turns back into null.
        if (id == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(id) }
        if (number == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(number) }
        dest.writeString(name)
        dest.writeString(date)
        dest.writeString(state)
        if (isCurrentDay == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The Boolean is stored as an Int, 1 for true and 0 for false, and is read back as
            // value != 0.
            dest.writeInt(if (isCurrentDay) 1 else 0)
        }
        // Lists are written as flag, size, then each element inline, as SprintModel does for days.
        if (tasks == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(tasks.size)
            tasks.forEach { it.writeToParcel(dest, flags) }
        }
        if (videos == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(videos.size)
            videos.forEach { it.writeToParcel(dest, flags) }
        }
        // The status travels by name, so renaming a SprintDaysStatus constant breaks old parcels.
        if (status == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // Only the name is written, and the reader passes it to SprintDaysStatus.valueOf,
            // which throws IllegalArgumentException for a name that no constant has.
            dest.writeString(status!!.name)
        }
        if (reportedTasks == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The report is written in SprintReportItem's own layout, which itself holds a full
            // SprintsDay, so the read side calls SprintReportItem.createFromParcel at this same
            // position.
            reportedTasks!!.writeToParcel(dest, flags)
        }
        if (startEvent == null) dest.writeInt(0) else {
            dest.writeInt(1)
            startEvent!!.writeToParcel(dest, flags)
        }
        if (endEvent == null) dest.writeInt(0) else {
            dest.writeInt(1)
            endEvent!!.writeToParcel(dest, flags)
        }
        // The last field has no flag because it is a non-null Boolean; it is always present as 1
        // or 0.
        dest.writeInt(if (userHasOddDaySubscription) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SprintsDay> {
        /**
         * Reads must mirror writeToParcel field for field; arguments are evaluated left to right,
         * so each flag is read before its value.
         */
        override fun createFromParcel(parcel: Parcel): SprintsDay {
            // Positional arguments follow the constructor order, which equals the write order, so
            // the thirteen reads line up with the thirteen writes.
            return SprintsDay(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    // Each element consumes exactly what SprintDaysTask.writeToParcel wrote, which
                    // leaves the parcel at the videos flag.
                    SprintDaysTask.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    DaysVideo.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) null else SprintDaysStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else SprintReportItem.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SprintsEvent.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SprintsEvent.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        /**
         * Array factory for the framework; every entry starts null.
         */
        override fun newArray(size: Int): Array<SprintsDay?> {
            return arrayOfNulls(size)
        }
    }
}
