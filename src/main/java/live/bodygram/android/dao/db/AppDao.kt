/*
 * Room data access object for the locally stored user profile, water reminder and monthly records.
 * Inserts replace any row with the same primary key and return its row id. Updates and deletes
 * return the number of affected rows. Methods typed as Single run when subscribed, while the
 * others run synchronously on the calling thread.
 */
package live.bodygram.android.dao.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Single
import live.bodygram.android.dao.entity.CurrentMonth
import live.bodygram.android.dao.entity.User
import live.bodygram.android.dao.entity.WaterReminder

@Dao
interface AppDao {

    //User Profile
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserRecord(user: User): Long

    /**
     * Reads only the row whose id is 1, so the profile has to be stored under that id.
     */
    @Query("SELECT * FROM user WHERE id=1")
    fun getUserRecord(): Single<User?>

    @Query("DELETE FROM user")
    fun deleteAllUsers(): Int

    /**
     * The row is matched by id; an unknown id updates nothing and yields 0.
     */
    @Query("UPDATE user SET username=:username, mobile_number = :mobileNumber WHERE id =:id")
    fun updateUserRecord(
            id: Int,
            mobileNumber: String,
            username: String
    ): Single<Int?>

    @Query(value = "UPDATE user SET level=:level WHERE id =:id")
    fun updateUserLevel(
            id: Int,
            level: String
    ): Single<Int?>

    //Hydration
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWaterRemainder(waterReminder: WaterReminder): Long

    /**
     * Like the user query, this reads only the row with id 1 and returns null when it is absent.
     */
    @Query("SELECT * FROM water_reminder WHERE id = 1")
    fun getWaterReminder(): WaterReminder?

    @Query("delete from water_reminder")
    fun deleteAllWaterReminder(): Int

    /**
     * The date is stored as a string and changed together with the glass count in one statement.
     */
    @Query("update water_reminder SET date = :date,completed_glasses = :completedGlasses   where id = :id")
    fun updateWaterReminder(
            id: Int,
            date: String,
            completedGlasses: Int
    ): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertToCurrentMonth(currentMonth: CurrentMonth): Long

    /**
     * Filters on the end flag alone; it returns null when no row matches.
     */
    @Query("SELECT * FROM current_month WHERE isEnded =:isEnded")
    fun getMonthByEndStatus(isEnded: Boolean): CurrentMonth?

    @Query("delete from current_month")
    fun deleteAllCurrentMonth(): Single<Int?>

    @Query("delete from current_month where id = :id")
    fun deletePassedMonth(id: Int): Single<Int?>

    @Query("update current_month SET status=:status where id = :id")
    fun updatePassedMonthStatus(
            id: Int,
            status: String
    ): Single<Int?>

    /**
     * Changes only the end flag, which getMonthByEndStatus filters on.
     */
    @Query(value = "UPDATE current_month SET isEnded=:isEnded WHERE id =:id")
    fun updatePassedMonthEndStatus(
            id: Int,
            isEnded: Boolean
    ): Single<Int?>


}
