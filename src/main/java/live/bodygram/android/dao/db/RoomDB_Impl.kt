/*
 * Supplies the concrete Room database. It creates the four tables on a fresh install, checks an
 * existing schema against the expected column and index layout after migrations, and hands out DAO
 * instances built on demand. Room calls createOpenDelegate when it opens the database, then
 * createAllTables or the migrations, then onValidateSchema. The invalidation tracker and
 * clearAllTables both work on the same four table names. The DAO implementations receive this
 * database and run their statements through it.
 */
package live.bodygram.android.dao.db

import kotlin.reflect.KClass

import androidx.room.migration.AutoMigrationSpec
import androidx.room.InvalidationTracker
import androidx.room.migration.Migration
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.sqlite.SQLiteConnection
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL

/**
 * Room instantiates this subclass; callers reach the DAOs only through appDao() and
 * seenVideoDao().
 */
internal class RoomDB_Impl : RoomDB() {
    /**
     * Built on the first appDao() call and reused afterwards, so every caller shares one
     * AppDao_Impl bound to this database.
     */
    private val _appDao: Lazy<AppDao> = lazy { AppDao_Impl(this) }

    private val _seenVideoDao: Lazy<SeenVideoDao> = lazy { SeenVideoDao_Impl(this) }

    /**
     * Room asks for this delegate once per database open; it carries the schema version and the
     * callbacks for creating, migrating and validating the tables.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {
        // Schema version is 8. The first string is the hash that createAllTables stores in
        // room_master_table, which Room compares on later opens.
        val _openDelegate: RoomOpenDelegate =
            object : RoomOpenDelegate(8, "1a56c9f19f591448bd7298a3366f1a33", "a576470601349fb0a1737aafd8c8c0db") {
                // Runs only for a database file that has no schema yet. Every statement uses IF
                // NOT EXISTS, so a partial earlier run does not make it fail.
                override fun createAllTables(connection: SQLiteConnection) {
                    // The user table is named in lowercase while the migrations address User.
                    // SQLite matches table names without regard to case, so both refer to the same
                    // table.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `user` (`user_id` INTEGER NOT NULL, `mobile_number` TEXT NOT NULL, `username` TEXT, `first_name` TEXT, `last_name` TEXT, `birth_date` TEXT, `level` TEXT, `city` TEXT, `job` TEXT, `characteristics` TEXT, `instagram` TEXT, `height` INTEGER, `age` INTEGER, `has_odd_day_subscription` INTEGER, `active_subscription` INTEGER, PRIMARY KEY(`user_id`))")
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `current_month` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `sprint_id` INTEGER NOT NULL, `iranian_year` INTEGER NOT NULL, `base_date` TEXT NOT NULL, `end_date` TEXT NOT NULL, `month_ended` INTEGER NOT NULL, `month_status` TEXT NOT NULL)")
                    // Unique over the pair, so inserting a second row with the same base_date and
                    // end_date fails with a constraint error, while the same base_date with a
                    // different end_date is accepted.
                    connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_current_month_base_date_end_date` ON `current_month` (`base_date`, `end_date`)")
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `water_reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `full_glasses` INTEGER NOT NULL)")
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `seen_videos` (`video_id` INTEGER NOT NULL, `update_date` INTEGER NOT NULL, `seen_duration` INTEGER NOT NULL, PRIMARY KEY(`video_id`))")
                    // The bookkeeping table keeps a single row with id 42. INSERT OR REPLACE
                    // overwrites that row instead of adding a second one.
                    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1a56c9f19f591448bd7298a3366f1a33')")
                }

                // Drops the four entity tables but leaves room_master_table in place.
                override fun dropAllTables(connection: SQLiteConnection) {
                    connection.execSQL("DROP TABLE IF EXISTS `user`")
                    connection.execSQL("DROP TABLE IF EXISTS `current_month`")
                    connection.execSQL("DROP TABLE IF EXISTS `water_reminder`")
                    connection.execSQL("DROP TABLE IF EXISTS `seen_videos`")
                }

                override fun onCreate(connection: SQLiteConnection) {
                }

                // Starts change tracking on every open, so observers of the four tables are
                // notified after writes.
                override fun onOpen(connection: SQLiteConnection) {
                    internalInitInvalidationTracker(connection)
                }

                // Runs before any migration step; it removes FTS sync triggers so that ALTER and
                // CREATE statements in the migrations run on plain tables.
                override fun onPreMigrate(connection: SQLiteConnection) {
                    dropFtsSyncTriggers(connection)
                }

                override fun onPostMigrate(connection: SQLiteConnection) {
                }

                // Builds the expected TableInfo for each table and compares it with TableInfo.read
                // from the live connection. It checks user, current_month, water_reminder and
                // seen_videos in that order and stops at the first mismatch, returning a failed
                // result whose message shows both the expected and the found layout. A Column's
                // fourth argument is its primary-key position: 1 marks the key column and 0 any
                // other column.
                override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                    val _columnsUser: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                    _columnsUser.put("user_id", Column("user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsUser.put("mobile_number", Column("mobile_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsUser.put("username", Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsUser.put("first_name", Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsUser.put("last_name", Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsUser.put("birth_date", Column("birth_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsUser.put("level", Column("level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsUser.put("city", Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsUser.put("job", Column("job", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsUser.put("characteristics", Column("characteristics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsUser.put("instagram", Column("instagram", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsUser.put("height", Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsUser.put("age", Column("age", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsUser.put("has_odd_day_subscription", Column("has_odd_day_subscription", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsUser.put("active_subscription", Column("active_subscription", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysUser: MutableSet<ForeignKey> = mutableSetOf()
                    val _indicesUser: MutableSet<Index> = mutableSetOf()
                    val _infoUser: TableInfo = TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser)
                    val _existingUser: TableInfo = TableInfo.read(connection, "user")
                    // TableInfo equality covers the table name, columns, foreign keys and indices,
                    // so an extra index or a changed nullability on the device also fails this
                    // check.
                    if (!_infoUser.equals(_existingUser)) {
                        return ValidationResult(false, "user(live.bodygram.android.dao.entity.User).\n Expected:\n" + _infoUser + "\n Found:\n" + _existingUser)
                    }
                    val _columnsCurrentMonth: MutableMap<String, Column> = LinkedHashMap()
                    _columnsCurrentMonth.put("id", Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCurrentMonth.put("name", Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCurrentMonth.put("sprint_id", Column("sprint_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCurrentMonth.put("iranian_year", Column("iranian_year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCurrentMonth.put("base_date", Column("base_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCurrentMonth.put("end_date", Column("end_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCurrentMonth.put("month_ended", Column("month_ended", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsCurrentMonth.put("month_status", Column("month_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysCurrentMonth: MutableSet<ForeignKey> = mutableSetOf()
                    val _indicesCurrentMonth: MutableSet<Index> = mutableSetOf()
                    // Must match the index made in createAllTables exactly: the same name, unique,
                    // the same two columns and ascending order.
                    _indicesCurrentMonth.add(Index("index_current_month_base_date_end_date", true, listOf("base_date", "end_date"), listOf("ASC", "ASC")))
                    val _infoCurrentMonth: TableInfo = TableInfo("current_month", _columnsCurrentMonth, _foreignKeysCurrentMonth, _indicesCurrentMonth)
                    val _existingCurrentMonth: TableInfo = TableInfo.read(connection, "current_month")
                    if (!_infoCurrentMonth.equals(_existingCurrentMonth)) {
                        return ValidationResult(false, "current_month(live.bodygram.android.dao.entity.CurrentMonth).\n Expected:\n" + _infoCurrentMonth + "\n Found:\n" + _existingCurrentMonth)
                    }
                    val _columnsWaterReminder: MutableMap<String, Column> = LinkedHashMap()
                    _columnsWaterReminder.put("id", Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsWaterReminder.put("date", Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsWaterReminder.put("full_glasses", Column("full_glasses", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysWaterReminder: MutableSet<ForeignKey> = mutableSetOf()
                    val _indicesWaterReminder: MutableSet<Index> = mutableSetOf()
                    val _infoWaterReminder: TableInfo = TableInfo("water_reminder", _columnsWaterReminder, _foreignKeysWaterReminder, _indicesWaterReminder)
                    val _existingWaterReminder: TableInfo = TableInfo.read(connection, "water_reminder")
                    if (!_infoWaterReminder.equals(_existingWaterReminder)) {
                        return ValidationResult(false, "water_reminder(live.bodygram.android.dao.entity.WaterReminder).\n Expected:\n" + _infoWaterReminder + "\n Found:\n" + _existingWaterReminder)
                    }
                    // seen_videos is expected with video_id as the only key column and both other
                    // columns not null.
                    val _columnsSeenVideos: MutableMap<String, Column> = LinkedHashMap()
                    _columnsSeenVideos.put("video_id", Column("video_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSeenVideos.put("update_date", Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsSeenVideos.put("seen_duration", Column("seen_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysSeenVideos: MutableSet<ForeignKey> = mutableSetOf()
                    val _indicesSeenVideos: MutableSet<Index> = mutableSetOf()
                    val _infoSeenVideos: TableInfo = TableInfo("seen_videos", _columnsSeenVideos, _foreignKeysSeenVideos, _indicesSeenVideos)
                    val _existingSeenVideos: TableInfo = TableInfo.read(connection, "seen_videos")
                    if (!_infoSeenVideos.equals(_existingSeenVideos)) {
                        return ValidationResult(false, "seen_videos(live.bodygram.android.dao.entity.SeenVideo).\n Expected:\n" + _infoSeenVideos + "\n Found:\n" + _existingSeenVideos)
                    }
                    // Reached only when all four tables match.
                    return ValidationResult(true, null)
                }
            }
        return _openDelegate
    }

    /**
     * No FTS shadow tables or views exist, so both maps stay empty and only the four named tables
     * are observed.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "user", "current_month", "water_reminder", "seen_videos")
    }

    /**
     * Empties the same four tables. The false flag goes with the fact that none of them declares a
     * foreign key.
     */
    public override fun clearAllTables() {
        performClear(false, "user", "current_month", "water_reminder", "seen_videos")
    }

    /**
     * Maps each DAO interface to the converter classes its implementation needs. Both lookups go
     * through the generated implementation's companion.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(AppDao::class, AppDao_Impl.requiredConverters)
        _typeConvertersMap.put(SeenVideoDao::class, SeenVideoDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * No automatic migrations are declared, so an empty set and an empty list are returned, and
     * only the hand-written migrations in RoomDB apply.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Returns the same lazily built instance on every call; Kotlin's default lazy is synchronized,
     * so concurrent first calls still build it once.
     */
    override fun appDao(): AppDao = _appDao.value

    override fun seenVideoDao(): SeenVideoDao = _seenVideoDao.value
}
