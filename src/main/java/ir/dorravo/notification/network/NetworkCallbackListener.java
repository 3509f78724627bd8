/*
 * Receives connectivity events from the system, writes each change into the monitor's shared
 * network state, and then asks the monitor to re-check whether a token sync should run.
 */
package ir.dorravo.notification.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkCallbackListener extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor networkMonitor;

    public NetworkCallbackListener(NetworkMonitor networkMonitor) {
        this.networkMonitor = networkMonitor;
    }

    @Override
    public final void onAvailable(Network network) {
        network.getClass();
        // Sets only the availability flag; capabilities come in a separate callback, so the sync
        // check stays false until they arrive.
        this.networkMonitor.currentNetwork.isAvailable = true;
        this.networkMonitor.syncTokenIfConnected();
    }

    @Override
    public final void onBlockedStatusChanged(Network network, boolean isBlocked) {
        network.getClass();
        // A blocked network is never used for syncing, even when it is available and validated.
        this.networkMonitor.currentNetwork.isBlocked = isBlocked;
        this.networkMonitor.syncTokenIfConnected();
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        network.getClass();
        networkCapabilities.getClass();
        this.networkMonitor.currentNetwork.networkCapabilities = networkCapabilities;
        this.networkMonitor.syncTokenIfConnected();
    }

    @Override
    public final void onLost(Network network) {
        network.getClass();
        CurrentNetwork currentNetwork = this.networkMonitor.currentNetwork;
        // Clearing the capabilities as well as the flag keeps the sync check false until a new
        // network reports fresh capabilities.
        currentNetwork.isAvailable = false;
        currentNetwork.networkCapabilities = null;
        this.networkMonitor.syncTokenIfConnected();
    }

    @Override
    public final void onUnavailable() {
        CurrentNetwork currentNetwork = this.networkMonitor.currentNetwork;
        currentNetwork.isAvailable = false;
        currentNetwork.networkCapabilities = null;
        this.networkMonitor.syncTokenIfConnected();
    }

}
