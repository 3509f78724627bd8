package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * Model response survey.
 *
 * @property id of the survey
 * @property questions of the survey
 */
data class Survey(
        @field:SerializedName("questions")
        val questions: List<SurveyQuestionsItem>? = null,
        @field:SerializedName("id")      val id: Int? = null)
