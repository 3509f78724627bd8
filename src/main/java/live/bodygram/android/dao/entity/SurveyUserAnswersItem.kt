/*
 * Pairs one user answer with the question and option it refers to, each given only by id.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so the ids must be null-checked before use.
 */
data class SurveyUserAnswersItem(

	@field:SerializedName("question")
	val question: SurveyUserAnswersItemQuestion? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("option")
	val option: SurveyUserAnswersItemOption? = null
)
