package live.bodygram.android.view.fullscreen_player

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.db.SeenVideoDao
import live.bodygram.android.dao.entity.SeenVideo
import live.bodygram.android.dao.entity.SprintsDay
import live.bodygram.android.view.base.BaseViewModel
import unnamed.DialogListener
import unnamed.LiveEvent

/**
 * Holds player state for the fullscreen activity: the position kept for the video (videoResult)
 * and, for a direct open, the day whose video is played (sprintDayResult).
 */
class PlayerViewModel(dataRepository: DataRepository): BaseViewModel<DialogListener>(dataRepository) {

    val userId = dataRepository.getUserId()

    val videoResult = LiveEvent<SeenVideo>()

    val sprintDayResult = LiveEvent<SprintsDay>()

    /** The Room table of resume positions, which the repository also serves. */
    val seenVideoDao: SeenVideoDao get() = repository

    /**
     * Reads the kept position of the video (LoadVideoCoroutine in the snapshot). A video never
     * watched past a minute has no row, and getSeenVideo throws for it: then nothing is posted
     * and playback starts at the beginning.
     */
    fun loadSeenVideo(videoId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                videoResult.postValue(seenVideoDao.getSeenVideo(videoId))
            } catch (notSeen: Exception) {
                Log.v("FPA-viewModel load_last", "none: $notSeen")
            }
        }
    }
}
