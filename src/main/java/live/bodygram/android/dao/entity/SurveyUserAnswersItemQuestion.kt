/*
 * Wraps the id of the question a user answer belongs to.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

data class SurveyUserAnswersItemQuestion(

	@field:SerializedName("id")
	val id: Int? = null
)
