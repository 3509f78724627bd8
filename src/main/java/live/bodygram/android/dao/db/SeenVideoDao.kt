/*
 * Declares suspend queries over the seen_videos table, keyed by video_id, for storing and pruning
 * viewing progress.
 */
package live.bodygram.android.dao.db

import live.bodygram.android.dao.entity.SeenVideo

interface SeenVideoDao {

    suspend fun insertSeenVideo(item: SeenVideo): Long

    suspend fun removeSeenVideo(videoId: Int): Int

    suspend fun clearBeforeDate(date: Long):Int

    suspend fun getSeenVideo(videoId: Int):SeenVideo


    suspend fun updateSeenVideo(videoId: Int,duration:String):Int

}
