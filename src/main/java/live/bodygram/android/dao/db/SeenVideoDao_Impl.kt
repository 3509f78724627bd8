/*
 * Implements the seen-video queries with prepared SQLite statements run through Room's suspending
 * connection helper. Every write runs inside a transaction and the single read runs read-only.
 * Each method binds its arguments by 1-based index, steps once, and closes the statement in a
 * finally block, so a thrown error still releases the statement. Delete and update methods return
 * the number of changed rows, while insert returns the row id.
 */
package live.bodygram.android.dao.db

import kotlin.reflect.KClass

import live.bodygram.android.dao.entity.SeenVideo

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
internal class SeenVideoDao_Impl(
    db: RoomDatabase
) : SeenVideoDao {
    private val __db: RoomDatabase

    /**
     * INSERT OR REPLACE means that inserting an existing video_id replaces that row instead of
     * failing.
     */
    private val __insertAdapterOfSeenVideo: EntityInsertAdapter<SeenVideo> = object : EntityInsertAdapter<SeenVideo>() {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `seen_videos` (`video_id`,`update_date`,`seen_duration`) VALUES (?,?,?)"

        // Positions 1 to 3 follow the column order in createQuery. video_id is widened from Int to
        // Long for binding.
        override fun bind(statement: SQLiteStatement, entity: SeenVideo) {
            statement.bindLong(1, entity.video_id.toLong())
            statement.bindLong(2, entity.update_date)
            statement.bindLong(3, entity.seen_duration)
        }
    }

    init {
        this.__db = db
    }

    /**
     * Runs as a write inside a transaction. Because video_id is the rowid alias, the returned id
     * equals the inserted video_id, for example 7 for video 7.
     */
    public override suspend fun insertSeenVideo(item: SeenVideo): Long = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfSeenVideo.insertAndReturnId(_connection, item)
    }

    /**
     * Returns 0 when no row has this id and 1 otherwise, since video_id is the primary key.
     */
    public override suspend fun removeSeenVideo(videoId: Int): Int {
        val _result: Int = performSuspending(__db, false, true) { _connection ->
            val _sql: String = "Delete from seen_videos   WHERE video_id=?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, videoId.toLong())
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        return _result
    }

    /**
     * The comparison is strict: with date = 1000, a row stamped 999 is deleted and one stamped
     * 1000 is kept. Returns how many rows were removed, which may be 0.
     */
    public override suspend fun clearBeforeDate(date: Long): Int {
        val _result: Int = performSuspending(__db, false, true) { _connection ->
            val _sql: String = "Delete from seen_videos   WHERE  update_date < ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, date)
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        return _result
    }

    /**
     * Read-only and outside a transaction. Column positions are resolved before stepping, so a
     * missing column throws even when no row matches.
     */
    public override suspend fun getSeenVideo(videoId: Int): SeenVideo {
        val _result: SeenVideo = performSuspending(__db, true, false) { _connection ->
            val _sql: String = "SELECT * from seen_videos  where video_id=?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, videoId.toLong())
                val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
                val _columnIndexOfUpdateDate: Int = getColumnIndexOrThrow(_stmt, "update_date")
                val _columnIndexOfSeenDuration: Int = getColumnIndexOrThrow(_stmt, "seen_duration")
                val _result: SeenVideo
                if (_stmt.step()) {
                    val _tmpVideo_id: Int
                    _tmpVideo_id = _stmt.getLong(_columnIndexOfVideoId).toInt()
                    val _tmpUpdate_date: Long
                    _tmpUpdate_date = _stmt.getLong(_columnIndexOfUpdateDate)
                    val _tmpSeen_duration: Long
                    _tmpSeen_duration = _stmt.getLong(_columnIndexOfSeenDuration)
                    _result = SeenVideo(_tmpVideo_id,_tmpUpdate_date,_tmpSeen_duration)
                } else {
                    // error() throws IllegalStateException, so callers must handle an unknown
                    // videoId rather than expect null.
                    error("The query result was empty, but expected a single row to return a NON-NULL object of type 'live.bodygram.android.dao.entity.SeenVideo'.")
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        return _result
    }

    /**
     * Changes only seen_duration of an existing row and never inserts. Returns 0 if the videoId is
     * absent.
     */
    public override suspend fun updateSeenVideo(videoId: Int, duration: String): Int {
        val _result: Int = performSuspending(__db, false, true) { _connection ->
            val _sql: String = "UPDATE seen_videos SET seen_duration = ? where video_id=?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The duration is bound as text into an INTEGER column. Under SQLite type
                // affinity, numeric text such as "120" is stored as the integer 120.
                _stmt.bindText(_argIndex, duration)
                _argIndex = 2
                _stmt.bindLong(_argIndex, videoId.toLong())
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        return _result
    }

    /**
     * Reports that this DAO needs no type converters; RoomDB_Impl reads this list when registering
     * converters.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
