/*
 * Holds a highlight user's JSON-LD identifiers and timestamps, which Gson fills from the annotated
 * keys, and copies them through a Parcel as five Strings.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HighlightUser(
	@SerializedName("@type")
	val type_IRI: String? = null,

	@SerializedName("@id")
	val id_IRI: String? = null,

	@SerializedName("@context")
	val context_IRI: String? = null,

	@SerializedName("createdAt")
	val createdAt: String? = null,

	@SerializedName("updatedAt")
	val updatedAt: String? = null,

	) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * writeString accepts null, so no presence flags are needed here; createFromParcel must read
	 * the five Strings back in this same order.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(this.type_IRI)
		dest.writeString(this.id_IRI)
		dest.writeString(this.context_IRI)
		dest.writeString(this.createdAt)
		dest.writeString(this.updatedAt)
	}

	companion object CREATOR : Parcelable.Creator<HighlightUser> {
		override fun createFromParcel(parcel: Parcel): HighlightUser {
			return let {
				val type_IRI = parcel.readString()
				val id_IRI = parcel.readString()
				val context_IRI = parcel.readString()
				val createdAt = parcel.readString()
				val updatedAt = parcel.readString()

				HighlightUser(
					type_IRI,
					id_IRI,
					context_IRI,
					createdAt,
					updatedAt,
				)
			}
		}

		override fun newArray(size: Int): Array<HighlightUser?> {
			return arrayOfNulls(size)
		}
	}

}
