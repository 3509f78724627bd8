/*
 * Creates Handlers on a given Looper that post asynchronous messages, which synchronization
 * barriers do not hold back.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class HandlerFactory {

    public static Handler createHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
