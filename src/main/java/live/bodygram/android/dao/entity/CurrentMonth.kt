/*
 * Room entity for one month of a sprint, keyed by an auto id and unique on its date span. The
 * secondary constructor builds rows that are not stored yet, and the primary constructor is the
 * one used when rows are read back.
 */
package live.bodygram.android.dao.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Row of the current_month table. The constructor order is the one AppDao_Impl uses to rebuild a
 * row, and the column names are those of RoomDB_Impl; (base_date, end_date) is unique.
 *
 * @property id 0 means "not stored yet": the insert binds it through nullif(?, 0), so SQLite
 * assigns the next id
 * @property monthEnded stored as 1 or 0
 * @property monthStatus free text, e.g. "ongoing" when SprintOrderHandler stores a new month
 */
@Entity(
    tableName = "current_month",
    indices = [Index(value = ["base_date", "end_date"], unique = true)]
)
/**
 * All properties are non-null vars. baseDate and endDate are plain strings, so the unique index
 * compares them as text: two months with the same base and end strings clash, while equal dates
 * written in different formats would not.
 */
data class CurrentMonth(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Int,
    @ColumnInfo(name = "name") var name: String,
    @ColumnInfo(name = "sprint_id") var sprintId: Int,
    @ColumnInfo(name = "iranian_year") var iranianYear: Int,
    @ColumnInfo(name = "base_date") var baseDate: String,
    @ColumnInfo(name = "end_date") var endDate: String,
    @ColumnInfo(name = "month_ended") var monthEnded: Boolean,
    @ColumnInfo(name = "month_status") var monthStatus: String,
) {
    /**
     * A month not stored yet: id 0 lets the database pick the id on insert.
     */
    @Ignore
    constructor(
        name: String,
        sprintId: Int,
        iranianYear: Int,
        baseDate: String,
        endDate: String,
        monthEnded: Boolean,
        monthStatus: String,
    ) : this(0, name, sprintId, iranianYear, baseDate, endDate, monthEnded, monthStatus)
}
