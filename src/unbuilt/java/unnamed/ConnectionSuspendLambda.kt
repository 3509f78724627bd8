package unnamed

import kotlinx.coroutines.CoroutineScope

// The connection is always requested with false; isReadOnly and context are handed on to the block.
fun connectionSuspendLambda(
    owner: ConnectionOwnerImpl,
    isReadOnly: Boolean,
    context: Array<String>
): suspend CoroutineScope.() -> Unit = {
    owner.connectionManager.connectionPool.useConnection(false, ConnectionBlock(owner, isReadOnly, context, null))
}
