/*
 * Holds one highlight post whose field names are mapped by Gson annotations, including the
 * "@type", "@id" and "@context" keys, and lets it travel between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the
 * same order. A nullable value that is not a String is preceded by an Int flag: 0 means null and
 * nothing follows, and 1 means the value comes next.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable

import live.bodygram.android.dao.entity.enums.ImageUploadingState

import com.google.gson.annotations.SerializedName

data class HighlightPost(
	@SerializedName("createdAt")
	val createdAt: String? = null,

	@SerializedName("@type")
	val type_IRI: String? = null,

	@SerializedName("@id")
	val id_IRI: String? = null,

	@SerializedName("id")
	val id: Int,

	@SerializedName("position")
	val position: Int? = null,

	@SerializedName("@context")
	val context_IRI: String? = null,

	@SerializedName("updatedAt")
	val updatedAt: String? = null,

	@SerializedName("attachment")
	val attachment: AttachmentFile? = null,

	var state: ImageUploadingState? = null,

	) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(this.createdAt)
		dest.writeString(this.type_IRI)
		dest.writeString(this.id_IRI)
		dest.writeInt(this.id)
		// A nullable Int cannot go through writeInt directly, so a flag goes first; for example,
		// position 5 is written as 1 then 5, and null is written as a single 0.
		if (this.position == null) dest.writeInt(0)
		else {
			dest.writeInt(1)
			dest.writeInt(this.position!!)
		}
		dest.writeString(this.context_IRI)
		dest.writeString(this.updatedAt)

		if (this.attachment == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			// The attachment writes its fields inline with no type header, so the reader must call
			// AttachmentFile.CREATOR directly rather than a generic parcelable read.
			this.attachment.writeToParcel(dest, flags)
		}

		if (this.state == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			// State is stored by enum name, and valueOf on the read side throws for any name that
			// no ImageUploadingState constant has.
			dest.writeString(this.state!!.name)
		}
	}

	companion object CREATOR : Parcelable.Creator<HighlightPost> {
		override fun createFromParcel(parcel: Parcel): HighlightPost {
			return let {
				val createdAt = parcel.readString()
				val type_IRI = parcel.readString()
				val id_IRI = parcel.readString()
				val id = parcel.readInt()
				// The second readInt runs only when the flag is nonzero, which mirrors the write
				// side and keeps later reads aligned.
				val position = if (parcel.readInt() == 0) null else parcel.readInt()
				val context_IRI = parcel.readString()
				val updatedAt = parcel.readString()
				val attachment =
					if (parcel.readInt() == 0) null else AttachmentFile.CREATOR.createFromParcel(
						parcel
					)
				val state =
					if (parcel.readInt() == 0) null else ImageUploadingState.valueOf(parcel.readString()!!)

				HighlightPost(
					createdAt,
					type_IRI,
					id_IRI,
					id,
					position,
					context_IRI,
					updatedAt, attachment,
					state
				)
			}
		}

		override fun newArray(size: Int): Array<HighlightPost?> {
			return arrayOfNulls(size)
		}
	}
}
