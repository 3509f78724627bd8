/*
 * Holds the user-profile fields sent in an update request.
 */
package live.bodygram.android.dao.entity

/**
 * Every property is a nullable var that defaults to null, so a caller can set only the fields it
 * changes.
 */
data class ApiReqUserUpdate(
    var birthDate:String?=null,
    var characteristics:String?=null,
    var height:Int?=null,
    var level:String?=null,
    var city:String?=null,
    var job:String?=null,
    var firstName: String?= null,
    var lastName: String?= null,
    var instagram: String?= null,
    var nextWorkoutType: String?= null
)
