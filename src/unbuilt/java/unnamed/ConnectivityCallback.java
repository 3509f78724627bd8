/*
 * Network callback that routes events to one of two receivers by kind. With kind 0 it logs
 * capability changes and losses and recomputes a NetworkStateTracker's state from its
 * ConnectivityManager. With any other kind, losses go to a NetworkMonitor, and with kind 1
 * availability does as well.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Any non-zero value makes onLost cast target to NetworkMonitor, so target must match kind.
     */
    public final int kind;
    public final Object target;

    public ConnectivityCallback(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAvailable(Network network) {
        switch (this.kind) {
            case 1:
                // Only kind 1 reports availability; every other kind falls through to the platform
                // default.
                NetworkMonitor.onNetworkChanged((NetworkMonitor) this.target, network, true);
                break;
            default:
                super.onAvailable(network);
                break;
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        switch (this.kind) {
            case 0:
                Logger2 logger = Logger2.get();
                String tag = NetworkStates.TAG;
                logger.debug(tag, "Network capabilities changed: " + networkCapabilities);
                NetworkStateTracker tracker = (NetworkStateTracker) this.target;
                // The new state is read back from the manager, not built from the capabilities
                // passed in.
                tracker.setState(NetworkStates.activeState(tracker.connectivityManager));
                break;
            default:
                super.onCapabilitiesChanged(network, networkCapabilities);
                break;
        }
    }

    @Override
    public final void onLost(Network network) {
        switch (this.kind) {
            case 0:
                Logger2.get().debug(NetworkStates.TAG, "Network connection lost");
                NetworkStateTracker tracker = (NetworkStateTracker) this.target;
                tracker.setState(NetworkStates.activeState(tracker.connectivityManager));
                break;
            default:
                NetworkMonitor.onNetworkChanged((NetworkMonitor) this.target, network, false);
                break;
        }
    }
}
