/*
 * Holds optional body measurements and a flag; every field defaults to null, so callers set only
 * known values.
 */
package live.bodygram.android.dao.entity

data class ApiReqBodyMeasurement(
    var sprintReport: String? = null,
    var weight: Float? = null,
    var armSize: Float? = null,
    var chestSize: Float? = null,
    var waistSize: Float? = null,
    var stomachSize: Float? = null,
    var hipSize: Float? = null,
    var thighSize: Float? = null,
    var isInitial: Boolean? = null,
)
