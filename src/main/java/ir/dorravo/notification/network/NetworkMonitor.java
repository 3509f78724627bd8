/*
 * Watches the default network and starts a token sync on a CPU executor once the network is
 * usable. The callback is built lazily and registered only once, and registering also resets the
 * shared state to listening. Every callback event changes that state and then calls the sync
 * check, which needs every condition to hold at once.
 */
package ir.dorravo.notification.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import ir.dorravo.internal.ExecutorsKt;
import ir.dorravo.internal.MetrixInternals;
import ir.dorravo.notification.di.NotificationComponent;
import ir.dorravo.notification.internal.NotificationException;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class NetworkMonitor {
    public final Lazy lazyNetworkCallback;
    public final ConnectivityManager connectivityManager;
    public CurrentNetwork currentNetwork;

    public NetworkMonitor(Context context) {
        context.getClass();
        // The "connectivity" key is Android's CONNECTIVITY_SERVICE; a null service throws at the
        // getClass check that follows.
        Object systemService = context.getSystemService("connectivity");
        systemService.getClass();
        this.connectivityManager = (ConnectivityManager) systemService;
        this.lazyNetworkCallback = LazyKt.lazy(new NetworkCallbackFactory(this));
        // The state starts with isListening false, so no sync runs before the callback is
        // registered.
        this.currentNetwork = new CurrentNetwork(false, null, false, false);
    }

    public final void syncTokenIfConnected() {
        boolean shouldSync = false;
        CurrentNetwork currentNetwork = this.currentNetwork;
        if (currentNetwork.isListening && currentNetwork.isAvailable && !currentNetwork.isBlocked) {
            NetworkCapabilities networkCapabilities = currentNetwork.networkCapabilities;
            // A sync needs capabilities that report internet access and validation, on Wi-Fi, VPN,
            // cellular or Ethernet transport; for example, a validated cellular network passes,
            // while an unvalidated Wi-Fi portal does not.
            if ((networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                NetworkCapabilities networkCapabilities2 = currentNetwork.networkCapabilities;
                shouldSync = networkCapabilities2 != null;
            } else {
                shouldSync = false;
            }
        }
        if (shouldSync) {
            NotificationComponent component = (NotificationComponent) MetrixInternals.INSTANCE.getComponent(NotificationComponent.class);
            if (component == null) {
                // Syncing needs the notification component to be registered; without it, every
                // connected event throws here.
                throw new NotificationException("Component not found");
            }
            // Runs the sync off the callback thread, and runs it again on each event that passes
            // the check.
            ExecutorsKt.cpuExecutor(new TokenSyncAction(component));
        }
    }

    public final void registerNetworkCallback() {
        // Returns early on a second call, so the callback is registered only once.
        if (this.currentNetwork.isListening) {
            return;
        }
        // Resets availability and capabilities so that only events from the new registration can
        // enable a sync.
        this.currentNetwork = new CurrentNetwork(true, null, false, false);
        this.connectivityManager.registerDefaultNetworkCallback((ConnectivityManager.NetworkCallback) this.lazyNetworkCallback.getValue());
    }

}
