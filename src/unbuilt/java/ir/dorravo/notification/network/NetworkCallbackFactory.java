package ir.dorravo.notification.network;

import unnamed.cw1;
import unnamed.er2;

public final class NetworkCallbackFactory extends er2 implements cw1 {
    public final NetworkMonitor monitor;

    public NetworkCallbackFactory(NetworkMonitor networkMonitor) {
        super(0);
        this.monitor = networkMonitor;
    }

    /**
     * Each call builds a new listener bound to the same monitor.
     */
    @Override
    public final Object invoke() {
        return new NetworkCallbackListener(this.monitor);
    }

}
