/*
 * Holds an uploaded file's metadata along with mutable audio playback state, and passes it between
 * Android components as a Parcel. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in exactly the same order. Each nullable number and the enum is preceded by a presence
 * int (0 for null, 1 for a value), which the reader checks before reading the value. The
 * AudioFileState travels as its constant name.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable
import live.bodygram.android.dao.entity.enums.AudioFileState
import com.google.gson.annotations.SerializedName

/**
 * Only the first three fields carry SerializedName keys, two of them with "@" prefixes; the rest use their
 * own names.
 */
data class AttachmentFile(
    @field:SerializedName("@id") val idIRI: String? = null,
    @field:SerializedName("@type") val typeIRI: String? = null,
    @field:SerializedName("id") val id: String? = null,
    val name: String? = null,
    val originalName: String? = null,
    val mimeType: String? = null,
    val size: Long? = null,
    var url: String? = null,
    val uploadedAt: String? = null,
    var duration: Int? = null,
    var audioProgress: Float? = null,
    var audioProgressTime: String? = null,
    var audio: Float? = null,
    var audioFileState: AudioFileState?=null,
    var amplitudes: IntArray? = null,
    ) : Parcelable {

    /**
     * Returns 0 because the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idIRI)
        parcel.writeString(typeIRI)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(originalName)
        parcel.writeString(mimeType)

        // Size 2048 is written as 1 then 2048. A null size is written as a single 0, and
        // createFromParcel then skips readLong, keeping the later fields aligned.
        parcel.apply {
            if (size == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(size)
            }
        }

        parcel.writeString(url)
        parcel.writeString(uploadedAt)

        // duration, audioProgress and audio use the same presence-flag scheme. The reader picks
        // readInt or readFloat to match the type written here.
        parcel.apply {
            if (duration == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(duration!!)
            }
        }
        parcel.apply {
            if (audioProgress == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(audioProgress!!)
            }
        }
        parcel.writeString(audioProgressTime)
        parcel.apply {
            if (audio == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(audio!!)
            }
        }
        // Only the constant name is written. createFromParcel rebuilds the value with
        // AudioFileState.valueOf, which throws if the name matches no constant.
        parcel.apply {
            if (audioFileState == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(audioFileState!!.name)
            }
        }
        // writeIntArray records a null array so that createIntArray gives back null instead of an
        // empty array.
        parcel.writeIntArray(amplitudes)
    }

    companion object CREATOR : Parcelable.Creator<AttachmentFile> {
        override fun createFromParcel(parcel: Parcel): AttachmentFile {
            // The arguments are positional. Their order must match both the constructor's
            // parameters and the write order above, or values land in the wrong fields.
            return AttachmentFile(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                if (parcel.readInt() != 0) AudioFileState.valueOf(parcel.readString()!!) else null,
                parcel.createIntArray()
            )
        }

        /**
         * Array factory the Parcelable framework needs to rebuild lists of AttachmentFile.
         */
        override fun newArray(size: Int): Array<AttachmentFile?> {
            return arrayOfNulls(size)
        }
    }

}
