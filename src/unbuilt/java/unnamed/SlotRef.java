/*
 * Immutable pair of a SlotSource and an int slot number, exposed as a SlotProvider.
 */
package unnamed;

public final class SlotRef implements SlotProvider{
    public final int slot;
    public final SlotSource source;

    public SlotRef(final SlotSource source, final int slot) {
        this.slot = slot;
        this.source = source;
    }
}
