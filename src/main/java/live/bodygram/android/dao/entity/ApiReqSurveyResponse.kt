/*
 * Pairs optional user and survey strings, both defaulting to null.
 */
package live.bodygram.android.dao.entity

data class ApiReqSurveyResponse(
    var user: String? = null,
    var survey: String? = null,
)
