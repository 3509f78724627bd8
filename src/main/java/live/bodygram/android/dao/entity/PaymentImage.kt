/*
 * Image attached to a payment; Parcelable so it can be passed in a Bundle or Intent.
 */
package live.bodygram.android.dao.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Gson matches url by its field name; it defaults to an empty string, not null.
 */
@Parcelize
data class PaymentImage(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("@type")
    val type: String? = null,
    val url: String = ""
) : Parcelable
