package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Model sprints event.
 *
 * @property id of the event
 * @property title of the event
 * @property url of the event
 * @property startsAt start of the event
 * @property endsAt end of the event
 */
data class SprintsEvent(
        val id: Int? = null,
        val title: String? = null,
        val url: String? = null,
        val startsAt: String? = null,
        val endsAt: String? = null) : Parcelable {

    /**
     * Zero because the parcel holds only ints and strings, no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 marks a missing id, 1 is followed by the id itself
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        // The string order here must match the reads in createFromParcel, or the fields are
        // silently swapped.
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(startsAt)
        dest.writeString(endsAt)
    }

    companion object CREATOR : Parcelable.Creator<SprintsEvent> {
        override fun createFromParcel(parcel: Parcel): SprintsEvent {
            // Kotlin evaluates arguments left to right, so the flag is read before the id, and the
            // four strings come back in the order they were written.
            return SprintsEvent(if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<SprintsEvent?> {
            return arrayOfNulls(size)
        }
    }
}
