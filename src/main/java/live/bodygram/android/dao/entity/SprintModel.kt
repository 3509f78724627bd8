/*
 * Holds one sprint and carries it between Android components as a Parcelable. writeToParcel writes
 * the fields in a fixed order, and the Parcel constructor reads them back in that same order. Each
 * nullable number or flag is written as a presence int followed by its value, while strings go
 * straight through writeString. The CREATOR companion builds instances through the Parcel
 * constructor. Reordering, adding or removing a field means changing the writer and the reader
 * together.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable

data class SprintModel(
    val id: Int,
    val year: Int?,
    val month: Int?,
    val startsAt: String?,
    val endsAt: String?,
    val expiresAt: String?,
    val name: String?,
    val monthName: String?,
    val description: String?,
    val isCurrent: Boolean?,
    val isCommentable: Boolean?,
    val tagline: String?,
    val price: Long?,
    val oddDaysPrice: Long?,
    val isOrderable: Boolean?,
    val hasOddDays: Boolean,
    val days: List<SprintsDay>? = null,
    val events: List<SprintsEvent>? = null,
    val registrationStartsAt: String? = null,
    val registrationEndsAt: String? = null,
    var isSubscribed: Boolean = false,
    var isPendingSubscribed: Boolean = false,
    var isSelectForSubscribe: Boolean = false,
    var isOddSelectForSubscribe: Boolean = false,
) : Parcelable {

    /**
     * Builds a placeholder for a month from only its number and name: id and year are 0, strings
     * are empty, isOrderable and hasOddDays are true, and the lists and registration times are
     * null.
     */
    constructor(month: Int, monthName: String) : this (
        0,
        0,
        month,
        "",
        "",
        "",
        "",
        monthName,
        "",
        false,
        false,
        "",
        0,
        0,
        true,
        true,
        null,
        null,
        null,
        null
    )


    /**
     * Reads the fields in writeToParcel's order. A leading int of 0 means null, and the value
     * follows only when that int is nonzero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else ArrayList<SprintsDay>().apply {
            // The count is read only after a nonzero presence int, which matches how the days list
            // is written.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(SprintsDay.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else ArrayList<SprintsEvent>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(SprintsEvent.createFromParcel(parcel))
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // For month 3 the writer emits 1 and then 3, but a null month emits only 0, so the reader
        // must not consume a value.
        if (year != null) { dest.writeInt(1); dest.writeInt(year) } else dest.writeInt(0)
        if (month != null) { dest.writeInt(1); dest.writeInt(month)  } else dest.writeInt(0)
        dest.writeString(startsAt)
        dest.writeString(endsAt)
        dest.writeString(expiresAt)
        dest.writeString(name)
        dest.writeString(monthName)
        dest.writeString(description)
        if (isCurrent != null) { dest.writeInt(1); dest.writeInt(if (isCurrent) 1 else 0)  } else dest.writeInt(0)
        if (isCommentable != null) { dest.writeInt(1); dest.writeInt(if (isCommentable) 1 else 0)  } else dest.writeInt(0)
        dest.writeString(tagline)
        if (price != null) { dest.writeInt(1); dest.writeLong(price)  } else dest.writeInt(0)
        if (oddDaysPrice != null) { dest.writeInt(1); dest.writeLong(oddDaysPrice)  } else dest.writeInt(0)
        if (isOrderable != null) { dest.writeInt(1); dest.writeInt(if (isOrderable) 1 else 0)  } else dest.writeInt(0)
        // hasOddDays is not nullable, so it is written as a bare 1 or 0 with no presence int.
        dest.writeInt(if (hasOddDays) 1 else 0)

        // A list is written as its presence int, then its size, then each element in turn. For two
        // days that is 1, 2 and then both days' own fields.
        if (days != null) {
            dest.writeInt(1)
            dest.writeInt(days.size)
            days.map { it.writeToParcel(dest, flags) }
        } else {
            dest.writeInt(0)
        }

        if (events != null) {
            dest.writeInt(1)
            dest.writeInt(events.size)
            events.map { it.writeToParcel(dest, flags) }
        } else {
            dest.writeInt(0)
        }

        dest.writeString(registrationStartsAt)
        dest.writeString(registrationEndsAt)

        // The four local selection flags come last as bare ints, so the reader takes them as its
        // final four values.
        dest.writeInt(if (isSubscribed) 1 else 0)
        dest.writeInt(if (isPendingSubscribed) 1 else 0)

        dest.writeInt(if (isSelectForSubscribe) 1 else 0)
        dest.writeInt(if (isOddSelectForSubscribe) 1 else 0)
    }

    /**
     * Returning 0 reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this Creator to rebuild SprintModel instances and arrays of them from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SprintModel> {
        override fun createFromParcel(parcel: Parcel): SprintModel {
            return SprintModel(parcel)
        }

        override fun newArray(size: Int): Array<SprintModel?> {
            return arrayOfNulls(size)
        }
    }

}
