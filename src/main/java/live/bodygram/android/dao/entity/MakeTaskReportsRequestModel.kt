/*
 * Holds an untyped nullable value alongside nullable task and day-report strings.
 */
package live.bodygram.android.dao.entity

data class MakeTaskReportsRequestModel(
    var value: Any?,
    var task: String?,
    var dayReport: String?,
) {}
