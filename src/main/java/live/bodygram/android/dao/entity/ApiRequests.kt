/*
 * Pairs an access token with its refresh token; neither may be null.
 */
package live.bodygram.android.dao.entity

data class ApiRequests(
    val refresh_token: String,
    val token: String
)
