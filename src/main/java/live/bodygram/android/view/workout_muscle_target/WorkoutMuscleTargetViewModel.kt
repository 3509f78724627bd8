/*
 * Holds the current user's id, read once from the repository when the view model is created.
 */
package live.bodygram.android.view.workout_muscle_target

import live.bodygram.android.dao.DataRepository
import live.bodygram.android.view.base.BaseViewModel

class WorkoutMuscleTargetViewModel (dataRepository: DataRepository) : BaseViewModel<Any>(dataRepository) {

    val userId = repository.getUserId()


}
