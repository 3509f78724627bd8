package live.bodygram.android.dao.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import unnamed.mv4

/**
 * url has no key annotation and defaults to an empty string, never null.
 */
@Parcelize
data class PaymentImage(
    @mv4("id")
    val id: String? = null,
    @mv4("@type")
    val type: String? = null,
    val url: String = ""
) : Parcelable
