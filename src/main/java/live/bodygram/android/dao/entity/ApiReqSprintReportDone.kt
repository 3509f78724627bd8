/*
 * Carries a single mutable, non-null isDone flag with no default.
 */
package live.bodygram.android.dao.entity

data class ApiReqSprintReportDone(
    var isDone: Boolean,
)
