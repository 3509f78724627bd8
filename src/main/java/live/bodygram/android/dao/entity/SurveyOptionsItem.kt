package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * Model response answers of questions.
 *
 * @property id of answers
 * @property position of answers
 */
data class SurveyOptionsItem(
        @field:SerializedName("id") val id: Int? = null,
        @field:SerializedName("position") val position: Int? = null,
        @field:SerializedName("text") val text: String? = null,
        @field:SerializedName("isActive") val isActive: Boolean? = null,
        var isUserAnswer: Boolean = false
                            )
