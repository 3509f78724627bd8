/*
 * Lazily supplies the network callback for a monitor: each invoke builds a new listener bound to
 * that monitor.
 */
package ir.dorravo.notification.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NetworkCallbackFactory extends Lambda implements Function0 {
    public final NetworkMonitor monitor;

    public NetworkCallbackFactory(NetworkMonitor networkMonitor) {
        super(0);
        this.monitor = networkMonitor;
    }

    @Override
    public final Object invoke() {
        return new NetworkCallbackListener(this.monitor);
    }

}
