package unnamed;

/**
 * Initializing this interface forces Configuration2 to initialize.
 */
public interface StartupFlags {
    boolean begin = begin();

    static boolean begin() {
        // Reading the field forces its class to initialize
        Configuration2 config = Configuration2.instance;
        return true;
    }
}
