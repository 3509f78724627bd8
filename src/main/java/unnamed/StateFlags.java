/*
 * Mutable holder for three boolean flags and one integer mode.
 */
package unnamed;

public final class StateFlags {
    public boolean locked;
    public int mode;
    public boolean visible;
    public boolean active;
}
