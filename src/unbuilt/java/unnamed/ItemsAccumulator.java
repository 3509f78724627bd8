/*
 * Collects ItemEntry objects built from the owner's current source and context, at most one for
 * each addItem call.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemsAccumulator {

    public final ArrayList items;
    public final int numberOfSameItems;

    public final ItemsOwner owner;

    public ItemsAccumulator(ItemsOwner owner, int numberOfSameItems) {
        this.owner = owner;
        this.numberOfSameItems = numberOfSameItems;
        this.items = new ArrayList();
    }

    public final void addItem(int num) {
        ItemSource source = this.owner.source;
        // When the owner has no source, the call adds nothing and leaves the list unchanged.
        if (source == null) {
            return;
        }
        items.add(new ItemEntry(source, num, this.owner.context, null));
    }
}
