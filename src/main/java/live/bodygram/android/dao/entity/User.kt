/*
 * Holds a user's profile, subscription and workout state as a Parcelable data class, so Gson can
 * read it from JSON and it can pass between Android components.
 */
package live.bodygram.android.dao.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Gson fills userId from a JSON key named either id or userId, and the parcelize plugin generates
 * Parcel handling for all constructor properties.
 */
@Parcelize
data class User(
    @SerializedName(alternate = ["userId"], value = "id") var userId: Int,
    var mobileNumber: String,
    var username: String?,
    var firstName: String?,
    var lastName: String?,
    var birthDate: String?,
    var level: String?,
    var city: String?,
    var job: String?,
    var characteristics: String?,
    var instagram: String?,
    var height: Int?,
    var age: Int?,
    var hasOddDaySubscription: Boolean?,
    var activeSubscription: Boolean? = null,
    @SerializedName("isChurn") val isChurn: Boolean? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("workoutType") val workoutType: WorkoutType? = null,
    @SerializedName("nextWorkoutType") val nextWorkoutType: WorkoutType? = null,
    val hasNewMessage: Boolean? = false,
    // A disabled user's conversation is closed to new messages (the chat reads it).
    val disabled: Boolean? = null
) : Parcelable {
    /**
     * Builds a user known only by id: mobileNumber, username and firstName are empty strings,
     * hasOddDaySubscription is false, and every other field is null or its declared default.
     */
    constructor(userId: Int) : this(
        userId,
        "",
        "",
        "",
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        false,
        null
    )

    /**
     * Works like the id-only constructor but keeps the given phone and name values.
     */
    constructor(
        userId: Int,
        mobileNumber: String,
        username: String?,
        firstName: String?
    ) : this(
        userId,
        mobileNumber,
        username,
        firstName,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        false,
        null
    )
}
