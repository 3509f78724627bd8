package live.bodygram.android.dao.entity

/**
 * The answer of GET /days/{dayId} has the same shape as a day embedded in a sprint, so it is the
 * same class: SetActivityViewModel publishes it as ApiSprintDay and SetActivityFragment stores it
 * straight into its SprintsDay field. A typealias rather than a subclass keeps both directions
 * assignable; Java callers must use SprintsDay, since they cannot see typealiases.
 */
typealias ApiSprintDay = SprintsDay
