/*
 * Pairs optional sprint and user strings; either may stay null.
 */
package live.bodygram.android.dao.entity

data class ApiReqSprintReports(
    var sprint: String? = null,
    var user: String? = null
)
