package live.bodygram.android.dao.entity

import unnamed.JsonName

/**
 * Model response survey.
 *
 * @property id of the survey
 * @property questions of the survey
 */
data class Survey(
        @field:JsonName("questions")
        val questions: List<SurveyQuestionsItem>? = null,
        @field:JsonName("id")      val id: Int? = null)
