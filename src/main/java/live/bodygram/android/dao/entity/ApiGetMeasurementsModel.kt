/*
 * Defines the Gson-mapped models for a measurements list response and makes each Measurement
 * Parcelable, so it can be passed between Android components. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order. Each nullable field
 * is preceded by an int flag, where 0 means null and 1 means a value follows. The nested sprint
 * report is written inline by its own writeToParcel and read back through its CREATOR.
 */
package live.bodygram.android.dao.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

object ApiGetMeasurementsModel {
    /**
     * Maps the JSON "hydra:member" array to measurements and "hydra:totalItems" to totalItems. The
     * count is read as its own field, not derived from the list.
     */
    data class MeasurementsList(
        @SerializedName("hydra:member")
        val measurements: List<Measurement>,
        @SerializedName("hydra:totalItems")
        val totalItems: Int,
    )

    data class Measurement(
        var sprintReport: ApiGetSprintsReportsModel.SprintReport?,
        var id: Long?, var height: Float = 0f, var weight: Float = 0f, var calorieDeficit: Int? = 0, var armSize: Float = 0f,
        var chestSize: Float = 0f, var waistSize: Float = 0f, var stomachSize: Float = 0f, var hipSize: Float = 0f, var thighSize: Float = 0f,
        var bmi: Float = 0f, var isInitial: Boolean? = null) : Parcelable {
        /**
         * Returns 0 because no field holds a special object such as a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val localSprintRep = sprintReport
            // The reader checks this flag before it calls SprintReport.CREATOR, so the flag and
            // the nested write must stay together and in this position.
            if(localSprintRep == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                localSprintRep.writeToParcel(parcel, flags)
            }
            val localParcelId = id
            if (localParcelId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(localParcelId)
            }
            // Non-null floats are written directly with no flag; the reader reads them back
            // unconditionally.
            parcel.writeFloat(height)
            parcel.writeFloat(weight)
            val localCalorieDeficit = calorieDeficit
            if (localCalorieDeficit == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(localCalorieDeficit)
            }
            parcel.writeFloat(armSize)
            parcel.writeFloat(chestSize)
            parcel.writeFloat(waistSize)
            parcel.writeFloat(stomachSize)
            parcel.writeFloat(hipSize)
            parcel.writeFloat(thighSize)
            parcel.writeFloat(bmi)
            val localIsInitial = isInitial
            if (localIsInitial == null) {
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                // Writes two ints for the Boolean: the presence flag, then 1 or 0. For example,
                // isInitial = false writes 1, 0, and the reader gives null-check passed, then 0 !=
                // 0, which is false.
                parcel.writeInt(if (localIsInitial) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<Measurement> {
            override fun createFromParcel(parcel: Parcel): Measurement {
                // Kotlin evaluates named arguments in the order they are written here, so these
                // lines must follow the write order above even though they are named.
                return Measurement(
                    sprintReport = if(parcel.readInt() == 0) null else ApiGetSprintsReportsModel.SprintReport.CREATOR.createFromParcel(parcel),
                    id = if(parcel.readInt() == 0) null else parcel.readLong(),
                    height = parcel.readFloat(),
                    weight = parcel.readFloat(),
                    calorieDeficit = if (parcel.readInt() == 0) null else parcel.readInt(),
                    armSize = parcel.readFloat(),
                    chestSize = parcel.readFloat(),
                    waistSize = parcel.readFloat(),
                    stomachSize = parcel.readFloat(),
                    hipSize = parcel.readFloat(),
                    thighSize = parcel.readFloat(),
                    bmi = parcel.readFloat(),
                    isInitial = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            /**
             * Returns an all-null array of the requested size, as Parcelable.Creator requires.
             */
            override fun newArray(size: Int): Array<Measurement?> {
                return arrayOfNulls(size)
            }
        }

    }
}
