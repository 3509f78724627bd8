/*
 * Fixed NetworkInfo labelled "notConnected", returned when no active network's capabilities are
 * found.
 */
package ir.dorravo.utils;

public final class NotConnectedNetwork extends NetworkInfo {
    public static final NotConnectedNetwork instance = new NotConnectedNetwork();

    public NotConnectedNetwork() {
        super("notConnected");
    }
}
