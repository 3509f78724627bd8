/*
 * Mutable holder for two SlotEntry references, both null until assigned.
 */
package unnamed;

public final class SlotPair {
    public SlotEntry first;
    public SlotEntry second;
    public SlotPair() {
    }
}
