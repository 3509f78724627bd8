/*
 * Holds a user's survey answers along with the survey, user and response identifiers and a
 * completion percentage.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * percentCompleted is the only non-nullable field and defaults to 0 when not given.
 */
data class SurveyUserResponse(

	@field:SerializedName("answers")
	val answers: List<SurveyUserAnswersItem>? = null,

	@field:SerializedName("survey")
	val survey: String? = null,

	@field:SerializedName("user")
	val user: String? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("percentCompleted")
	val percentCompleted: Int = 0
)
