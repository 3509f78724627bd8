/*
 * Builds a discarded Flags(0) at class load; DEFAULT_FLAGS is zero.
 */
package unnamed;

public abstract class Defaults {

    static {
        new Flags(0);
    }

    public static final int DEFAULT_FLAGS = 0;
}
