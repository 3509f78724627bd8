/*
 * Holds one survey question as parsed by Gson, with its text, display position, active flag,
 * answer options and levels.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

/**
 * Only answerId has no SerializedName and a non-null default of 0; options and answerId are var,
 * so both can change after parsing.
 */
data class SurveyQuestionsItem(

	@field:SerializedName("options")
	var options: List<SurveyOptionsItem>? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("position")
	val position: Int? = null,

	@field:SerializedName("text")
	val text: String? = null,

	@field:SerializedName("isActive")
	val isActive: Boolean? = null,

	@field:SerializedName("levels")
	val levels: List<SurveyLevelsItem>? = null,
	var answerId:Int=0
)
