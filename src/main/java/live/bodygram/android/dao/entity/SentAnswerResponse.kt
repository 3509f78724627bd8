/*
 * Maps an answer reply from JSON; every field defaults to null so missing keys stay null, and the
 * @-prefixed keys land in type and context.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

data class SentAnswerResponse(
    @SerializedName("question")
    val question: String? = null,
    @SerializedName("@type")
    val type: String? = null,
    @SerializedName("response")
    val response: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("@context")
    val context: String? = null,
    @SerializedName("option")
    val option: String? = null
)
