package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * Element of the GET /debit_cards collection. No caller reads a card's fields yet, so only the
 * JSON-LD identity is kept; Gson skips the other keys.
 */
data class DebitCard(
    @SerializedName("@id") val idIRI: String? = null,
    val id: Int? = null,
)
