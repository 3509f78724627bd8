package live.bodygram.android.view.fullscreen_player

import live.bodygram.android.dao.DataRepository
import live.bodygram.android.view.base.BaseViewModel
import unnamed.AppInfoEvent
import unnamed.LiveEvent

/**
 * Holds player state for the fullscreen activity.
 */
class PlayerViewModel(dataRepository: DataRepository): BaseViewModel<FullscreenPlayerActivity>(dataRepository) {

    val playerHolder = AppInfoEvent()

    val userId = dataRepository.userId

    val stateData = LiveEvent<PlayerState>()

}
