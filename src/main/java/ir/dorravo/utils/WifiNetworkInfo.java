package ir.dorravo.utils;

/**
 * Represents information about the Wi-Fi network,
 * holding the basic service set identifier (BSSID) of the Wi-Fi network.
 */
public final class WifiNetworkInfo extends NetworkInfo {

    /**
     * Null when the BSSID is unavailable or the permission is missing.
     */
    public final String bssid;

    public WifiNetworkInfo(String bssid) {
        super("wifi");
        this.bssid = bssid;
    }

}
