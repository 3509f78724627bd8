package live.bodygram.android.dao.entity

import unnamed.JsonName

/**
 * Model response levels of questions.
 *
 * @property id of the level
 * @property name of the level
 */
data class SurveyLevelsItem(
        @field:JsonName("name") val name: String? = null,
        @field:JsonName("id")      val id: Int? = null)
