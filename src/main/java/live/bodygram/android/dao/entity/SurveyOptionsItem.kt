package live.bodygram.android.dao.entity

import unnamed.JsonName

/**
 * Model response answers of questions.
 *
 * @property id of answers
 * @property position of answers
 */
data class SurveyOptionsItem(
        @field:JsonName("id") val id: Int? = null,
        @field:JsonName("position") val position: Int? = null,
        @field:JsonName("text") val text: String? = null,
        @field:JsonName("isActive") val isActive: Boolean? = null,
        var isUserAnswer: Boolean = false
                            )
