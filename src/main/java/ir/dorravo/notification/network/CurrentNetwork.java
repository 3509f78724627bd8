/*
 * Holds the mutable connectivity state that the network callback writes and the monitor reads when
 * it decides whether to sync the token.
 */
package ir.dorravo.notification.network;

import android.net.NetworkCapabilities;

import kotlin.jvm.internal.Intrinsics;



public final class CurrentNetwork {
    /**
     * Final, so a change in listening state means building a new instance rather than editing this
     * one.
     */
    public final boolean isListening;
    /**
     * Null until capabilities are reported, and set back to null when the network is lost or
     * unavailable.
     */
    public NetworkCapabilities networkCapabilities;
    public boolean isAvailable;
    public boolean isBlocked;

    public CurrentNetwork(boolean isListening, NetworkCapabilities networkCapabilities, boolean isAvailable, boolean isBlocked) {
        this.isListening = isListening;
        this.networkCapabilities = networkCapabilities;
        this.isAvailable = isAvailable;
        this.isBlocked = isBlocked;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CurrentNetwork)) {
            return false;
        }
        CurrentNetwork currentNetwork = (CurrentNetwork) other;
        // Compares the capabilities with a null-safe equality, so two instances whose capabilities
        // are both null are equal.
        return this.isListening == currentNetwork.isListening
                && Intrinsics.areEqual(this.networkCapabilities, currentNetwork.networkCapabilities)
                && this.isAvailable == currentNetwork.isAvailable
                && this.isBlocked == currentNetwork.isBlocked;
    }

    @Override
    public final int hashCode() {
        // Builds the hash with the multiplier 31 over isListening, capabilities (0 when null),
        // isAvailable and isBlocked; with all flags false and null capabilities, 1237*31=38347,
        // then (38347+0)*31+1237=1189994, then 1189994*31+1237=36891051.
        int iHashCode = Boolean.hashCode(this.isListening) * 31;
        NetworkCapabilities networkCapabilities = this.networkCapabilities;
        return Boolean.hashCode(this.isBlocked)
                + ((iHashCode + (networkCapabilities == null ? 0 : networkCapabilities.hashCode())) * 31 + Boolean.hashCode(this.isAvailable)) * 31;
    }

    @Override
    public final String toString() {
        return new StringBuilder("CurrentNetwork(isListening=")
                .append(this.isListening)
                .append(", networkCapabilities=")
                .append(this.networkCapabilities)
                .append(", isAvailable=")
                .append(this.isAvailable)
                .append(", isBlocked=").append(this.isBlocked).append(')').toString();
    }
}
