/*
 * Holds one video of a sprint day and lets it travel inside a day's parcel. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: an id flag and the id, then five
 * strings.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A class video of a sprint day (SprintsDay.videos); SetActivityFragment shows the first one.
 *
 * Parcelable only because SprintsDay writes its videos into its own parcel.
 *
 * @property id the fragment converts it with toInt() for the player's "video_id" extra
 * @property description passed through MeasurementFormatter.format before it is shown
 * @property endsAt server date time at which the class ends and the card turns to the empty state
 */
data class DaysVideo(
    val id: Long? = null,
    val title: String? = null,
    val description: String? = null,
    val url: String? = null,
    val thumbnailUrl: String? = null,
    val endsAt: String? = null,
) : Parcelable {

    /**
     * A new field must be appended here and in createFromParcel at the same position, or every
     * later read shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag means a null id; 1 is followed by the id itself.
        if (id == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(url)
        dest.writeString(thumbnailUrl)
        dest.writeString(endsAt)
    }

    /**
     * No file descriptors are written, so there are no special contents to report.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DaysVideo> {
        override fun createFromParcel(parcel: Parcel): DaysVideo {
            // Same order as writeToParcel: flag and id, then the five strings.
            return DaysVideo(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * The framework uses this for arrays of videos; every slot starts null.
         */
        override fun newArray(size: Int): Array<DaysVideo?> {
            return arrayOfNulls(size)
        }
    }
}
