package unnamed

/**
 * Runs [TableTransactionBlock] in an immediate transaction. When no transaction is open afterwards,
 * checkpoints the WAL, vacuums the database and refreshes the invalidation tracker.
 */
internal suspend fun databaseMaintenanceLambda(database: LocalDatabase, exclusive: Boolean, tableNames: Array<String>, connection: DbConnection): Any? {

    // Outside a transaction, wait for the invalidation tracker to sync first.
    if (!connection.inTransaction()) {
        database.invalidationTracker.awaitSync()
    }

    val locker = TransactionMode.IMMEDIATE

    val tl = TableTransactionBlock(exclusive, tableNames, null)
    connection.withTransaction(locker, tl)

    // A transaction still open means this ran nested, so maintenance is left to the outermost
    // caller.
    if (connection.inTransaction()) {
        return Unit
    }

    // The checkpoint comes before VACUUM so the vacuum works on the fully checkpointed database.
    BackPressedHelper.execSql(connection, "PRAGMA wal_checkpoint(FULL)")
    BackPressedHelper.execSql(connection, "VACUUM")

    val tracker = database.invalidationTracker
    // Refresh runs last so the tracker sees changes made by the transaction.
    tracker.refresher.refresh(tracker.beforeRefresh, tracker.afterRefresh)
    return Unit
}
