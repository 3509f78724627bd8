package live.bodygram.android.dao.db

import io.reactivex.rxjava3.core.Single

import live.bodygram.android.dao.entity.CurrentMonth
import live.bodygram.android.dao.entity.User
import live.bodygram.android.dao.entity.WaterReminder

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Implements AppDao on a RoomDatabase. Each public method hands a companion run* function to Room,
 * which calls an execute* function; that function prepares, binds, steps and closes one statement
 * on the connection Room supplies. Methods returning plain values block the caller through
 * performBlocking, while those returning Single do no work until subscribed, via
 * RxRoom.createSingle. Inserts go through three adapter fields, which is why some companion
 * functions receive the DAO instance.
 */
class AppDao_Impl(
  private val db: RoomDatabase
) : AppDao {
  /**
   * Inserts a whole User. On a clash with an existing key the old row is replaced, so inserting
   * the same user_id twice leaves one row holding the newer values.
   */
  private val insertAdapterOfUser: EntityInsertAdapter<User> = object : EntityInsertAdapter<User>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `user` (`user_id`,`mobile_number`,`username`,`first_name`,`last_name`,`birth_date`,`level`,`city`,`job`,`characteristics`,`instagram`,`height`,`age`,`has_odd_day_subscription`,`active_subscription`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Values are bound by position 1 to 15 in the order of the column list above. A null field is
    // bound as SQL NULL, so an absent value is stored as NULL rather than as an empty string or 0.
    protected override fun bind(statement: SQLiteStatement, entity: User) {
      statement.bindLong(1, entity.userId.toLong())
      statement.bindText(2, entity.mobileNumber)
      if (entity.username == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, entity.username!!)
      }
      if (entity.firstName == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, entity.firstName!!)
      }
      if (entity.lastName == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, entity.lastName!!)
      }
      if (entity.birthDate == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, entity.birthDate!!)
      }
      if (entity.level == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, entity.level!!)
      }
      if (entity.city == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, entity.city!!)
      }
      if (entity.job == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, entity.job!!)
      }
      if (entity.characteristics == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, entity.characteristics!!)
      }
      if (entity.instagram == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, entity.instagram!!)
      }
      if (entity.height == null) {
        statement.bindNull(12)
      } else {
        statement.bindLong(12, entity.height!!.toLong())
      }
      if (entity.age == null) {
        statement.bindNull(13)
      } else {
        statement.bindLong(13, entity.age!!.toLong())
      }
      // A nullable Boolean has three stored states: true becomes 1, false becomes 0 and null
      // becomes NULL. The reader checks isNull first, so a missing flag comes back as null rather
      // than false.
      val _tmp: Int? = entity.hasOddDaySubscription?.let { if (it) 1 else 0 }
      if (_tmp == null) {
        statement.bindNull(14)
      } else {
        statement.bindLong(14, _tmp.toLong())
      }
      val _tmp_1: Int? = entity.activeSubscription?.let { if (it) 1 else 0 }
      if (_tmp_1 == null) {
        statement.bindNull(15)
      } else {
        statement.bindLong(15, _tmp_1.toLong())
      }
    }
  }

  /**
   * Replaces on a key clash like the user adapter, but the id placeholder is wrapped in nullif(?,
   * 0). An entity with id 0 is inserted with NULL in that column, while id 12 is inserted as 12
   * and replaces any row already holding 12.
   */
  private val insertAdapterOfCurrentMonth: EntityInsertAdapter<CurrentMonth> = object : EntityInsertAdapter<CurrentMonth>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `current_month` (`id`,`name`,`sprint_id`,`iranian_year`,`base_date`,`end_date`,`month_ended`,`month_status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

    // The eight placeholders follow the column list: id, name, sprint_id, iranian_year, base_date,
    // end_date, month_ended, month_status.
    protected override fun bind(statement: SQLiteStatement, entity: CurrentMonth) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindText(2, entity.name)
      statement.bindLong(3, entity.sprintId.toLong())
      statement.bindLong(4, entity.iranianYear.toLong())
      statement.bindText(5, entity.baseDate)
      statement.bindText(6, entity.endDate)
      // monthEnded is non-null, so month_ended is always stored as 1 or 0, the same encoding
      // runGetMonthByEndStatus compares against.
      val _tmp: Int = if (entity.monthEnded) 1 else 0
      statement.bindLong(7, _tmp.toLong())
      statement.bindText(8, entity.monthStatus)
    }
  }

  /**
   * Uses OR IGNORE instead of OR REPLACE: an insert whose id already exists leaves the stored
   * reminder untouched. Changing the glasses or date of an existing reminder therefore has to go
   * through updateWaterReminder. An id of 0 is turned into NULL, as for current_month.
   */
  private val insertAdapterOfWaterReminder: EntityInsertAdapter<WaterReminder> = object : EntityInsertAdapter<WaterReminder>() {
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `water_reminder` (`id`,`date`,`full_glasses`) VALUES (nullif(?, 0),?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: WaterReminder) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindText(2, entity.date)
      statement.bindLong(3, entity.fullGlasses.toLong())
    }
  }

  /**
   * The flags passed to performBlocking are read-only false and in-transaction true. The insert
   * runs on a writable connection inside a transaction, and the caller waits for it.
   */
  override fun insertUserRecord(user: User): Long = performBlocking(db, false, true, { runInsertUserRecord(this, user, it) }) as Long

  override fun insertWaterRemainder(waterReminder: WaterReminder): Long = performBlocking(db, false, true, { runInsertWaterReminder(this, waterReminder, it) }) as Long

  /**
   * The public parameter order is (id, date, completedGlasses), but the run function takes them in
   * placeholder order, full_glasses first and id last. Mixing the two orders would write the id
   * into full_glasses.
   */
  override fun updateWaterReminder(
    id: Int,
    date: String,
    completedGlasses: Int,
  ): Int = performBlocking(db, false, true, { runUpdateWaterReminder(completedGlasses, date, id, it) }) as Int

  /**
   * Read-only and outside a transaction; nothing is queried until the Single is subscribed.
   */
  override fun getUserRecord(): Single<User?> = RxRoom.createSingle(db, true, false, { runGetUserRecord(it) })

  /**
   * Changes only mobile_number and username of the row whose user_id equals id. The Single emits
   * the number of changed rows, 0 when no user has that id.
   */
  override fun updateUserRecord(
    id: Int,
    mobileNumber: String,
    username: String,
  ): Single<Int?> = RxRoom.createSingle(db, false, true, { runUpdateUserRecord(mobileNumber, username, id, it) })

  /**
   * Removes every user row and returns how many were removed, for example 1 with a single stored
   * user or 0 with none.
   */
  override fun deleteAllUsers(): Int = performBlocking(db, false, true, { runDeleteAllUsers(it) }) as Int

  /**
   * Removes every reminder row, including reminder 1 read by getWaterReminder, which returns null
   * afterwards.
   */
  override fun deleteAllWaterReminder(): Int = performBlocking(db, false, true, { runDeleteAllWaterReminder(it) }) as Int

  /**
   * Emits 1 when a user with this id had its level set, 0 when no row matched.
   */
  override fun updateUserLevel(id: Int, level: String): Single<Int?> = RxRoom.createSingle(db, false, true, { runUpdateUserLevel(level, id, it) })

  /**
   * Read-only and blocking, with no transaction.
   */
  override fun getWaterReminder(): WaterReminder? = performBlocking(db, true, false, { runGetWaterReminder(it) }) as WaterReminder?

  override fun getMonthByEndStatus(isEnded: Boolean): CurrentMonth? = performBlocking(db, true, false, { runGetMonthByEndStatus(isEnded, it) }) as CurrentMonth?

  override fun updatePassedMonthStatus(id: Int, status: String): Single<Int?> = RxRoom.createSingle(db, false, true, { runUpdatePassedMonthStatus(status, id, it) })

  /**
   * Stores isEnded as 1 or 0 in month_ended. getMonthByEndStatus filters on that column, so after
   * setting true a month no longer comes back for isEnded = false.
   */
  override fun updatePassedMonthEndStatus(id: Int, isEnded: Boolean): Single<Int?> = RxRoom.createSingle(db, false, true, { runUpdatePassedMonthEndStatus(isEnded, id, it) })

  /**
   * Deletes every month row and emits the count removed.
   */
  override fun deleteAllCurrentMonth(): Single<Int?> = RxRoom.createSingle(db, false, true, { runDeleteAllCurrentMonth(it) })

  /**
   * Runs the OR REPLACE current_month adapter in a writable transaction and returns the Long from
   * insertAndReturnId.
   */
  override fun insertToCurrentMonth(currentMonth: CurrentMonth): Long = performBlocking(db, false, true, { runInsertToCurrentMonth(this, currentMonth, it) }) as Long

  /**
   * Emits 1 when the month with this id was removed, 0 when none matched.
   */
  override fun deletePassedMonth(id: Int): Single<Int?> = RxRoom.createSingle(db, false, true, { runDeletePassedMonth(id, it) })

  /**
   * The functions below take the connection as a parameter and hold no state of their own. Only
   * the DAO passed to the insert helpers links them to the adapter fields.
   */
  public companion object {
    // The list is empty because no column needs a type converter; Booleans are turned into 1 or 0
    // inline by the binders and readers.
    public val requiredConverters: List<KClass<out Any>>
      get() = emptyList()

    private fun runDeleteAllWaterReminder(__db: SQLiteConnection): Int = executeDeleteAllWaterReminder("DELETE FROM water_reminder", __db)

    // User names the same table as `user` in the insert statement, because SQLite matches table
    // names without regard to case.
    private fun runDeleteAllUsers(__db: SQLiteConnection): Int = executeDeleteAllUsers("DELETE FROM User", __db)

    private fun runUpdatePassedMonthEndStatus(
      isEnded: Boolean,
      id: Int,
      __db: SQLiteConnection,
    ): Int? = executeUpdatePassedMonthEndStatus("UPDATE current_month SET month_ended =? WHERE id=?", isEnded, id, __db)

    private fun runUpdatePassedMonthStatus(
      status: String,
      id: Int,
      __db: SQLiteConnection,
    ): Int? = executeUpdatePassedMonthStatus("UPDATE current_month SET month_status =? WHERE id=?", status, id, __db)

    // The adapter is an instance field while this function lives in the companion, so the DAO is
    // passed through to reach it. The same holds for the other two insert helpers.
    private fun runInsertUserRecord(
      __dao: AppDao_Impl,
      user: User,
      __db: SQLiteConnection,
    ): Long = executeInsertUserRecord(__dao, user, __db)

    private fun runDeletePassedMonth(id: Int, __db: SQLiteConnection): Int? = executeDeletePassedMonth("DELETE FROM current_month WHERE id=?", id, __db)

    private fun runUpdateWaterReminder(
      completedGlasses: Int,
      date: String,
      id: Int,
      __db: SQLiteConnection,
    ): Int = executeUpdateWaterReminder("UPDATE water_reminder SET full_glasses =?, date =? WHERE id=?", completedGlasses, date, id, __db)

    private fun runUpdateUserRecord(
      mobileNumber: String,
      username: String,
      id: Int,
      __db: SQLiteConnection,
    ): Int? = executeUpdateUserRecord("UPDATE user SET mobile_number =?, username =? WHERE user_id=?", mobileNumber, username, id, __db)

    private fun runUpdateUserLevel(
      level: String,
      id: Int,
      __db: SQLiteConnection,
    ): Int? = executeUpdateUserLevel("UPDATE user SET level =? WHERE user_id=?", level, id, __db)

    private fun runInsertToCurrentMonth(
      __dao: AppDao_Impl,
      currentMonth: CurrentMonth,
      `_connection`: SQLiteConnection,
    ): Long = executeInsertToCurrentMonth(__dao, currentMonth, `_connection`)

    private fun runDeleteAllCurrentMonth(__db: SQLiteConnection): Int? = executeDeleteAllCurrentMonth("DELETE FROM current_month", __db)

    private fun runInsertWaterReminder(
      __dao: AppDao_Impl,
      waterReminder: WaterReminder,
      `_connection`: SQLiteConnection,
    ): Long = executeInsertWaterReminder(__dao, waterReminder, `_connection`)

    // Has no WHERE clause, so it can see every stored user. executeGetUserRecord maps only the
    // first row returned.
    private fun runGetUserRecord(__db: SQLiteConnection): User? = executeGetUserRecord("SELECT * FROM User", __db)

    // Only the reminder with id 1 is read; with none stored the result is null.
    private fun runGetWaterReminder(__db: SQLiteConnection): WaterReminder? = executeGetWaterReminder("SELECT * FROM water_reminder WHERE id = 1", __db)

    // Returns the month with the largest sprint_id among those whose month_ended matches. For
    // example, unended months with sprint_id 3 and 7 and isEnded = false give sprint 7. With no
    // match the result is null.
    private fun runGetMonthByEndStatus(isEnded: Boolean, __db: SQLiteConnection): CurrentMonth? = executeGetMonthByEndStatus("SELECT * FROM current_month WHERE month_ended = ? Order By sprint_id DESC LIMIT 1", isEnded, __db)

    private fun executeInsertWaterReminder(
      __dao: AppDao_Impl,
      waterReminder: WaterReminder,
      `_connection`: SQLiteConnection,
    ): Long {
      val _result: Long = __dao.insertAdapterOfWaterReminder.insertAndReturnId(`_connection`, waterReminder)
      return _result
    }

    private fun executeInsertToCurrentMonth(
      __dao: AppDao_Impl,
      currentMonth: CurrentMonth,
      `_connection`: SQLiteConnection,
    ): Long {
      val _result: Long = __dao.insertAdapterOfCurrentMonth.insertAndReturnId(`_connection`, currentMonth)
      return _result
    }

    private fun executeInsertUserRecord(
      __dao: AppDao_Impl,
      user: User,
      `_connection`: SQLiteConnection,
    ): Long {
      val _result: Long = __dao.insertAdapterOfUser.insertAndReturnId(`_connection`, user)
      return _result
    }

    // Column indexes are resolved by name before step(), so a result lacking an expected column
    // fails here instead of mapping the wrong data. Lookup by name also keeps SELECT * independent
    // of column order.
    private fun executeGetUserRecord(_sql: String, __db: SQLiteConnection): User? {
      val _stmt: SQLiteStatement = __db.prepare(_sql)
      try {
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfMobileNumber: Int = getColumnIndexOrThrow(_stmt, "mobile_number")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "first_name")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "last_name")
        val _columnIndexOfBirthDate: Int = getColumnIndexOrThrow(_stmt, "birth_date")
        val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfJob: Int = getColumnIndexOrThrow(_stmt, "job")
        val _columnIndexOfCharacteristics: Int = getColumnIndexOrThrow(_stmt, "characteristics")
        val _columnIndexOfInstagram: Int = getColumnIndexOrThrow(_stmt, "instagram")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
        val _columnIndexOfHasOddDaySubscription: Int = getColumnIndexOrThrow(_stmt, "has_odd_day_subscription")
        val _columnIndexOfActiveSubscription: Int = getColumnIndexOrThrow(_stmt, "active_subscription")
        val _result: User?
        if (_stmt.step()) {
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpMobileNumber: String
          _tmpMobileNumber = _stmt.getText(_columnIndexOfMobileNumber)
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          // Only the first four values go through the constructor. The rest are assigned
          // afterwards as properties, each turning SQL NULL back into Kotlin null.
          _result = User(_tmpUserId,_tmpMobileNumber,_tmpUsername,_tmpFirstName)
          _result.lastName = if (_stmt.isNull(_columnIndexOfLastName)) null else _stmt.getText(_columnIndexOfLastName)
          _result.birthDate = if (_stmt.isNull(_columnIndexOfBirthDate)) null else _stmt.getText(_columnIndexOfBirthDate)
          _result.level = if (_stmt.isNull(_columnIndexOfLevel)) null else _stmt.getText(_columnIndexOfLevel)
          _result.city = if (_stmt.isNull(_columnIndexOfCity)) null else _stmt.getText(_columnIndexOfCity)
          _result.job = if (_stmt.isNull(_columnIndexOfJob)) null else _stmt.getText(_columnIndexOfJob)
          _result.characteristics = if (_stmt.isNull(_columnIndexOfCharacteristics)) null else _stmt.getText(_columnIndexOfCharacteristics)
          _result.instagram = if (_stmt.isNull(_columnIndexOfInstagram)) null else _stmt.getText(_columnIndexOfInstagram)
          _result.height = if (_stmt.isNull(_columnIndexOfHeight)) null else _stmt.getLong(_columnIndexOfHeight).toInt()
          _result.age = if (_stmt.isNull(_columnIndexOfAge)) null else _stmt.getLong(_columnIndexOfAge).toInt()
          // Any nonzero integer reads as true: 1 gives true, 0 gives false and NULL gives null,
          // mirroring the binder.
          _result.hasOddDaySubscription = if (_stmt.isNull(_columnIndexOfHasOddDaySubscription)) null else _stmt.getLong(_columnIndexOfHasOddDaySubscription).toInt() != 0
          _result.activeSubscription = if (_stmt.isNull(_columnIndexOfActiveSubscription)) null else _stmt.getLong(_columnIndexOfActiveSubscription).toInt() != 0
        } else {
          _result = null
        }
        return _result
      } finally {
        // Runs on every path, including when a column lookup or read throws, so the prepared
        // statement is always released before the connection goes back to Room.
        _stmt.close()
      }
    }

    // The same prepare, look up, single step and close pattern, with three columns read without
    // null checks into the WaterReminder constructor.
    private fun executeGetWaterReminder(_sql: String, __db: SQLiteConnection): WaterReminder? {
      val _stmt: SQLiteStatement = __db.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfFullGlasses: Int = getColumnIndexOrThrow(_stmt, "full_glasses")
        val _result: WaterReminder?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpFullGlasses: Int
          _tmpFullGlasses = _stmt.getLong(_columnIndexOfFullGlasses).toInt()
          _result = WaterReminder(_tmpId,_tmpDate,_tmpFullGlasses)
        } else {
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun executeDeleteAllWaterReminder(_sql: String, __db: SQLiteConnection): Int {
      val _stmt: SQLiteStatement = __db.prepare(_sql)
      try {
        // The changed-row count is read only after step() has run the delete to completion; read
        // earlier, it would describe a previous statement.
        _stmt.step()
        // getTotalChangedRows reports rows affected by the latest statement on this session;
        // 0 means the table was already empty.
        val _result: Int = getTotalChangedRows(__db)
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun executeUpdatePassedMonthStatus(
      _sql: String,
      status: String,
      id: Int,
      __db: SQLiteConnection,
    ): Int? {
      val _stmt: SQLiteStatement = __db.prepare(_sql)
      try {
        // Placeholders are numbered from 1: status fills month_status at 1 and id fills the WHERE
        // clause at 2.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, status)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        // For example, an existing id gives 1 and an unknown id gives 0.
        val _result: Int? = getTotalChangedRows(__db)
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun executeUpdatePassedMonthEndStatus(
      _sql: String,
      isEnded: Boolean,
      id: Int,
      __db: SQLiteConnection,
    ): Int? {
      val _stmt: SQLiteStatement = __db.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Boolean is bound as 1 or 0 to match how the insert adapter stores month_ended.
        val _tmp: Int = if (isEnded) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        val _result: Int? = getTotalChangedRows(__db)
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun executeGetMonthByEndStatus(
      _sql: String,
      isEnded: Boolean,
      __db: SQLiteConnection,
    ): CurrentMonth? {
      // The flag is bound before the column lookups. Both work on the prepared statement, and
      // neither runs the query before step().
      val _stmt: SQLiteStatement = __db.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (isEnded) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSprintId: Int = getColumnIndexOrThrow(_stmt, "sprint_id")
        val _columnIndexOfIranianYear: Int = getColumnIndexOrThrow(_stmt, "iranian_year")
        val _columnIndexOfBaseDate: Int = getColumnIndexOrThrow(_stmt, "base_date")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "end_date")
        val _columnIndexOfMonthEnded: Int = getColumnIndexOrThrow(_stmt, "month_ended")
        val _columnIndexOfMonthStatus: Int = getColumnIndexOrThrow(_stmt, "month_status")
        val _result: CurrentMonth?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSprintId: Int
          _tmpSprintId = _stmt.getLong(_columnIndexOfSprintId).toInt()
          val _tmpIranianYear: Int
          _tmpIranianYear = _stmt.getLong(_columnIndexOfIranianYear).toInt()
          val _tmpBaseDate: String
          _tmpBaseDate = _stmt.getText(_columnIndexOfBaseDate)
          val _tmpEndDate: String
          _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          val _tmpMonthEnded: Boolean
          val _tmp_1: Int
          // Nonzero reads as true, matching the 1 or 0 written by the binders.
          _tmp_1 = _stmt.getLong(_columnIndexOfMonthEnded).toInt()
          _tmpMonthEnded = _tmp_1 != 0
          val _tmpMonthStatus: String
          _tmpMonthStatus = _stmt.getText(_columnIndexOfMonthStatus)
          // All eight values are passed to the constructor in column-list order, each read without
          // an isNull check.
          _result = CurrentMonth(_tmpId,_tmpName,_tmpSprintId,_tmpIranianYear,_tmpBaseDate,_tmpEndDate,_tmpMonthEnded,_tmpMonthStatus)
        } else {
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun executeDeleteAllUsers(_sql: String, __db: SQLiteConnection): Int {
      // Without a WHERE clause the delete removes every row.
      val _stmt: SQLiteStatement = __db.prepare(_sql)
      try {
        _stmt.step()
        val _result: Int = getTotalChangedRows(__db)
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun executeUpdateUserRecord(
      _sql: String,
      mobileNumber: String,
      username: String,
      id: Int,
      __db: SQLiteConnection,
    ): Int? {
      val _stmt: SQLiteStatement = __db.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bound in placeholder order: mobile_number at 1, username at 2, user_id at 3.
        _stmt.bindText(_argIndex, mobileNumber)
        _argIndex = 2
        _stmt.bindText(_argIndex, username)
        _argIndex = 3
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        val _result: Int? = getTotalChangedRows(__db)
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun executeDeleteAllCurrentMonth(_sql: String, __db: SQLiteConnection): Int? {
      // Without a WHERE clause every month row is removed; the changed-row count reports how many.
      val _stmt: SQLiteStatement = __db.prepare(_sql)
      try {
        _stmt.step()
        val _result: Int? = getTotalChangedRows(__db)
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun executeUpdateUserLevel(
      _sql: String,
      level: String,
      id: Int,
      __db: SQLiteConnection,
    ): Int? {
      val _stmt: SQLiteStatement = __db.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // level goes to placeholder 1 and id to 2; the order must follow the SQL text, not the
        // method's parameter list.
        _stmt.bindText(_argIndex, level)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        val _result: Int? = getTotalChangedRows(__db)
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun executeUpdateWaterReminder(
      _sql: String,
      completedGlasses: Int,
      date: String,
      id: Int,
      __db: SQLiteConnection,
    ): Int {
      val _stmt: SQLiteStatement = __db.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholders are full_glasses at 1, date at 2 and id at 3. For example, (5, date, 1)
        // sets reminder 1 to five full glasses with the new date and returns 1.
        _stmt.bindLong(_argIndex, completedGlasses.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, date)
        _argIndex = 3
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        val _result: Int = getTotalChangedRows(__db)
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun executeDeletePassedMonth(
      _sql: String,
      id: Int,
      __db: SQLiteConnection,
    ): Int? {
      val _stmt: SQLiteStatement = __db.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The only placeholder is the id in the WHERE clause.
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        val _result: Int? = getTotalChangedRows(__db)
        return _result
      } finally {
        _stmt.close()
      }
    }
  }
}
