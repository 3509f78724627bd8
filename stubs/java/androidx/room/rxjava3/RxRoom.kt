/*
 * Stand-in for androidx.room:room-rxjava3, which the registry does not serve: only the member that
 * AppDao_Impl calls. The query runs through Room's own performBlocking when the Single is
 * subscribed; an empty result (null) ends the Single with an error, as RxJava allows no null item.
 */
package androidx.room.rxjava3

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import io.reactivex.rxjava3.core.Single

class RxRoom private constructor() {
    companion object {
        @JvmStatic
        fun <T> createSingle(
            db: RoomDatabase,
            isReadOnly: Boolean,
            inTransaction: Boolean,
            block: (SQLiteConnection) -> T
        ): Single<T> = Single.fromCallable { performBlocking(db, isReadOnly, inTransaction, block) }
    }
}
