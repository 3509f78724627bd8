package live.bodygram.android.view.gap

import live.bodygram.android.dao.DataRepository
import live.bodygram.android.view.base.BaseViewModel
import unnamed.LiveEvent

/**
 * Holds sprint, user and elapsed-time data for the gap screen.
 */
class GapViewModel(dataRepository: DataRepository): BaseViewModel<GapActivity>(dataRepository) {

    val sprintId = dataRepository.currentSprintId

    val userId: Int? = dataRepository.userId

    /**
     * Starts at 0 and is held in milliseconds or seconds as set by the activity.
     */
    var elapsedTime = 0L

    val gapData = LiveEvent<GrowSprintActivityDist>()

}
