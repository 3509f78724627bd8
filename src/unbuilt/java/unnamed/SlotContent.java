/*
 * Slot element that wraps a content function and its owner. Its key is always null and its type is
 * always SlotTypes.DEFAULT.
 */
package unnamed;

public final class SlotContent implements SlotElement {
    public final Function2 content;
    public final ContentOwner owner;

    public SlotContent(Function2 content, ContentOwner owner) {
        this.content = content;
        this.owner = owner;
    }

    @Override
    public final FragmentCallback getKey() {
        return null;
    }

    @Override
    public final FragmentCallback getType() {
        return SlotTypes.DEFAULT;
    }
}
