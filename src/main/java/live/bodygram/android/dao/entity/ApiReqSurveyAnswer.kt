/*
 * Holds optional option, response and question strings, each defaulting to null.
 */
package live.bodygram.android.dao.entity

data class ApiReqSurveyAnswer(
    var option: String? = null,
    var response: String? = null,
    var question: String? = null,
)
