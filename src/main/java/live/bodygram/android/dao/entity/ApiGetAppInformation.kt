/*
 * Groups the app information records: an AppInformation with version details, a list of Link
 * title/url pairs, and nullable flags and ids that default when the constructor omits them.
 */
package live.bodygram.android.dao.entity

object ApiGetAppInformation {
    data class AppInformation(
        val name: String,
        val latestVersion: String,
        val versionCode: Int,
        val changelog: String = "",
        val links: List<Link>,
        val liveTab: Boolean? = false,
        val isMessagingEnabled: Boolean? = true,
        val isRegistrationTime: Boolean? = false,
        val currentDayId: Int? = null,
        val currentSprintId: Int? = null,
    )

    data class Link(
        val title: String,
        val url: String
    )
}
