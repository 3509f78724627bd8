/*
 * Groups an integer task with user, date and status strings, all immutable.
 */
package live.bodygram.android.dao.entity

data class ApiReqPostTaskStatus(
    val task: Int,
    val user: String,
    val date: String,
    val status: String
)
