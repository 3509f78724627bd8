package ir.dorravo.utils;

/**
 * Represents a VPN network type.
 */
public final class VpnNetwork extends NetworkInfo {
    /**
     * Returned only when neither the Wi-Fi nor the cellular transport is present.
     */
    public static final VpnNetwork instance = new VpnNetwork();

    public VpnNetwork() {
        super("VPN");
    }
}
