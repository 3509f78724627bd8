/*
 * Wraps the id of the option chosen in a user answer.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

data class SurveyUserAnswersItemOption(

	@field:SerializedName("id")
	val id: Int? = null
)
