package ir.dorravo.utils;

/**
 * Represents an unknown network type where the specific network information cannot be determined.
 */
public  final class UnknownNetwork extends NetworkInfo {
    /**
     * Returned on missing permission, unmatched transport, or any caught exception.
     */
    public final static UnknownNetwork instance  = new UnknownNetwork();
    public UnknownNetwork() {
        super("unknown");
    }
}
