/*
 * Handles a SQLite corruption report by logging it and deleting the database files. It first
 * reuses the DatabaseWrapper cached in the ModeHolder if that wrapper holds the same
 * SQLiteDatabase; otherwise it creates a new wrapper and stores it there. For a closed database
 * only the main file path is deleted. An open database is closed first, and then the file of each
 * attached database is deleted.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class CorruptionHandler implements DatabaseErrorHandler {

    public final DatabaseFiles helper;
    public final ModeHolder dbRef;

    public CorruptionHandler(DatabaseFiles helper, ModeHolder dbRef) {
        this.helper = helper;
        this.dbRef = dbRef;
    }

    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
        int v = DatabaseConstants.VERSION;
        // Here and below, getClass() serves only as a null check: it throws NullPointerException
        // on a null reference.
        dbObj.getClass();
        ModeHolder dbRef = this.dbRef;
        DatabaseWrapper db = (DatabaseWrapper)dbRef.delegate;

        String s = "Corruption reported by sqlite on database: ";
        if ((db == null) || !db.database.equals(dbObj)) {
            db = new DatabaseWrapper(dbObj);
            dbRef.delegate = db;
        }
        this.helper.getClass();

        String TAG = "SupportSQLite";
        boolean isOpen = db.database.isOpen();

        Log.e(TAG, s + db.database.getPath());

        if (!isOpen) {
            String str = db.database.getPath();
            if (str == null) {
                return;
            }
            DatabaseFiles.deleteFile(str);
            return;
        }
        
        List list = null;
        try {
            try {
                // Android's attached-database list includes the main database. If this query
                // throws SQLiteException, the list stays null and the finally block deletes only
                // the main path.
                list = db.database.getAttachedDbs();
            } catch (SQLiteException unused) {
            }
            try {
                // close() declares no checked exception
                if (false) {
                    throw (IOException) null;
                }
                db.close();
            }
            catch (IOException e2) {
            }
        } finally {
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Object second = ((Pair) it.next()).second;
                    second.getClass();
                    // Pair.second holds the file path; a null entry throws before any deletion.
                    DatabaseFiles.deleteFile((String) second);
                }
            } 
            else {
                String filename2 = db.database.getPath();
                if (filename2 != null) {
                    DatabaseFiles.deleteFile(filename2);
                }
            }
        }
    }
}
