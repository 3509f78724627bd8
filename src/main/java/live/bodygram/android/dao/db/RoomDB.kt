/*
 * Declares the Room database base class, which exposes two DAO accessors and holds hand-written
 * schema migrations as companion constants. A generated subclass supplies the accessors. Room runs
 * each Migration's raw SQL on the open database when it upgrades across that migration's start and
 * end versions.
 */
package live.bodygram.android.dao.db

import androidx.room.migration.Migration
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class RoomDB : RoomDatabase() {

    abstract fun appDao(): AppDao
    abstract fun seenVideoDao(): SeenVideoDao

    companion object {
        /**
         * Adds nine nullable columns to the existing User table. Rows already present get NULL in
         * each new column, which matches the not-null=false columns that the schema check expects.
         */
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE User ADD COLUMN last_name TEXT")
                db.execSQL("ALTER TABLE User ADD COLUMN birth_date TEXT")
                db.execSQL("ALTER TABLE User ADD COLUMN level TEXT")
                db.execSQL("ALTER TABLE User ADD COLUMN city TEXT")
                db.execSQL("ALTER TABLE User ADD COLUMN job TEXT")
                db.execSQL("ALTER TABLE User ADD COLUMN characteristics TEXT")
                db.execSQL("ALTER TABLE User ADD COLUMN instagram TEXT")
                db.execSQL("ALTER TABLE User ADD COLUMN height INTEGER")
                db.execSQL("ALTER TABLE User ADD COLUMN age INTEGER")
            }
        }

        /**
         * Adds one nullable INTEGER column; existing rows read NULL until they are written again.
         */
        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE User ADD COLUMN active_subscription INTEGER")
            }
        }

        /**
         * IF NOT EXISTS keeps this step from failing if seen_videos is already there. Because
         * video_id is an INTEGER primary key, it also serves as the SQLite rowid.
         */
        val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS seen_videos (video_id INTEGER PRIMARY KEY NOT NULL," +
                        "update_date INTEGER" +
                        " NOT NULL," +
                        "seen_duration INTEGER  NOT NULL DEFAULT 0)")

            }
        }
    }
}
