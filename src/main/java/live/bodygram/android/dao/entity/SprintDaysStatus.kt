/*
 * Lists the four states a sprint day can take.
 */
package live.bodygram.android.dao.entity

enum class SprintDaysStatus {
    AVAILABLE,
    FAILED,
    NAILED,
    DISABLED
}
