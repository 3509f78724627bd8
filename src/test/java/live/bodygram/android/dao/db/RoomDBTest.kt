/*
 * Checks the Room database by inserting rows through its DAOs and reading them back. Each test
 * gets a fresh in-memory database opened before it and closed after it, so no rows carry over from
 * one test to the next.
 */
package live.bodygram.android.dao.db

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import live.bodygram.android.dao.entity.SeenVideo
import live.bodygram.android.dao.entity.User
import live.bodygram.android.dao.entity.WaterReminder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Runs the hand-written Room code (RoomDB_Impl, AppDao_Impl, SeenVideoDao_Impl) against a real
 * SQLite database, the way the app opens it.
 */
@RunWith(RobolectricTestRunner::class)
class RoomDBTest {
    private lateinit var database: RoomDB

    @Before
    fun openDatabase() {
        // An in-memory database loses its data on close. allowMainThreadQueries lets the tests
        // call DAO methods directly on the test thread.
        database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), RoomDB::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun closeDatabase() = database.close()

    @Test
    fun userIsStoredWithEveryColumnAndReadBack() {
        val user = User(7, "09121234567", "sara", "Sara").apply {
            lastName = "Ahmadi"
            birthDate = "1370-01-01"
            height = 168
            activeSubscription = true
        }
        database.appDao().insertUserRecord(user)

        // The whole User is compared, so every field set above must come back unchanged.
        assertEquals(user, database.appDao().getUserRecord().blockingGet())
    }

    @Test
    fun seenVideoPositionIsStoredUpdatedAndCleared() = runBlocking {
        val seenVideoDao = database.seenVideoDao()
        seenVideoDao.insertSeenVideo(SeenVideo(3, 1_000L, 65_000L))

        // The return value is the count of rows changed, so 1 means the row with id 3 matched. The
        // string "90000" is expected back as 90_000L.
        assertEquals(1, seenVideoDao.updateSeenVideo(3, "90000"))
        assertEquals(90_000L, seenVideoDao.getSeenVideo(3).seen_duration)
        // The only row, inserted with 1_000L, is expected to fall before the 2_000L cutoff and be
        // removed.
        assertEquals(1, seenVideoDao.clearBeforeDate(2_000L))
    }

    @Test
    fun waterReminderIsNullUntilTheOneWithId1IsStored() {
        val appDao = database.appDao()
        assertNull(appDao.getWaterReminder())
        appDao.insertWaterRemainder(WaterReminder(2, "1403-09-26", 5))
        // Still null after storing id 2, because only the row with id 1 is read.
        assertNull(appDao.getWaterReminder())

        appDao.insertWaterRemainder(WaterReminder(1, "1403-09-27", 3))
        assertEquals(3, appDao.getWaterReminder()?.fullGlasses)
    }
}
