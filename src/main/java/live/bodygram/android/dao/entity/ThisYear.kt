/*
 * Groups a titled yearly summary with an icon and counts of good and bad days.
 */
package live.bodygram.android.dao.entity

data class ThisYear(
    val title: String,
    val detail: String,
    val icon: IconType,
    val goodDaysCount: Int,
    val badDaysCount: Int
)
