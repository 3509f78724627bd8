/*
 * Pairs a fixed int value with a mutable boolean flag that starts false.
 */
package unnamed;

public final class FlaggedInt {
    public boolean flag;
    public final int value;

    public FlaggedInt(int value) {
        this.value = value;
    }
}
