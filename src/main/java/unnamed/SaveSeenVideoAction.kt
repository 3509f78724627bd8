/*
 * Stores a SeenVideo row for courseId with the current time through the view model's seenVideoDao,
 * logging before and after the insert.
 */
package unnamed

import android.util.Log
import live.bodygram.android.dao.entity.SeenVideo
import live.bodygram.android.view.fullscreen_player.PlayerViewModel

internal suspend fun PlayerViewModel.saveSeenVideo(courseId: Int, progressForSave: Long) {
    val currentDate = System.currentTimeMillis()
    Log.v("FPA-viewModel save_last", "date: $currentDate")
    val seenVideo = SeenVideo(
        video_id = courseId,
        update_date = currentDate,
        seen_duration = progressForSave-5000
    )
    val inserted = seenVideoDao.insertSeenVideo(seenVideo)
    Log.v("FPA-viewModel save_last", "saved! $inserted")
}
