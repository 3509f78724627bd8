package live.bodygram.android.dao.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The user's workout type (User.workoutType and User.nextWorkoutType), decoded from its embedded
 * JSON-LD object. Parcelable because User is; nothing reads its fields yet.
 */
@Parcelize
data class WorkoutType(
    @SerializedName("@id") val idIRI: String? = null,
    val name: String? = null,
) : Parcelable
