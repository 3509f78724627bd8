package live.bodygram.android.view.workout_muscle_target

import io.reactivex.rxjava3.disposables.Disposable
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.view.base.BaseViewModel
import unnamed.LiveEvent

class WorkoutMuscleTargetViewModel (dataRepository: DataRepository) : BaseViewModel<Any>(dataRepository) {
    val disposables = LiveEvent<Disposable>()

    /**
     * Read once at construction, so a later change of user is not seen.
     */
    val userId = repository.getUserId()


}
