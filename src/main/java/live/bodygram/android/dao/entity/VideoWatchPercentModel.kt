/*
 * Carries a single number: how much of a video was watched.
 */
package live.bodygram.android.dao.entity

data class VideoWatchPercentModel(var videoPercentCompleted: Int)
