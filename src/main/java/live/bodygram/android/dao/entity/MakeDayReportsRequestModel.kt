/*
 * Mutable data holder pairing a nullable day with a nullable sprint report.
 */
package live.bodygram.android.dao.entity

data class MakeDayReportsRequestModel(
    var day: String?,
    var sprintReport: String?
) {
}
