/*
 * Pairs a video id with two Long values; only seen_duration is read-only.
 */
package live.bodygram.android.dao.entity

data class SeenVideo(
    var video_id: Int,
    var update_date: Long,
    val seen_duration: Long
)
