/*
 * Fixed NetworkInfo for wired connections, labelled "ethernet", shared through a static instance.
 */
package ir.dorravo.utils;

public final class EthernetNetwork extends NetworkInfo {
    public static final EthernetNetwork instance = new EthernetNetwork();

    public EthernetNetwork() {
        super("ethernet");
    }
}
