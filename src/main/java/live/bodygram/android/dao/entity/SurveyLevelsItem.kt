package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * Model response levels of questions.
 *
 * @property id of the level
 * @property name of the level
 */
data class SurveyLevelsItem(
        @field:SerializedName("name") val name: String? = null,
        @field:SerializedName("id")      val id: Int? = null)
