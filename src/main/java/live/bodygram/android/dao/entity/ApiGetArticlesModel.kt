/*
 * Describes a paged article list whose Gson keys are hydra:member and hydra:totalItems, plus an
 * Article that can travel in an Android Parcel. writeToParcel and the Creator must keep the same
 * field order.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

object ApiGetArticlesModel {
    data class Articles(
        @SerializedName("hydra:member")
        val articles: List<Article>,
        @SerializedName("hydra:totalItems")
        val totalItems: Int
    )
    data class Article(
        val id: Int,
        val title: String,
        val body: String,
        val position: Int
    ) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(title)
            dest.writeString(body)
            dest.writeInt(position)
        }

        override fun describeContents() = 0

        class Creator : Parcelable.Creator<Article> {
            /**
             * Reads id, title, body, position in write order; a null string throws here.
             */
            override fun createFromParcel(source: Parcel) =
                Article(source.readInt(), source.readString()!!, source.readString()!!, source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<Article>(size)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as the static field Android looks up.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Article> = Creator()
        }
    }
}
