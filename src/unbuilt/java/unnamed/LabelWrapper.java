/*
 * Property pairing two labeled items; its label is always the first item's label, and the second
 * is only held.
 */
package unnamed;

public final class LabelWrapper extends Property {
    public final LabeledItem first;
    public final LabeledItem second;

    public LabelWrapper(LabeledItem first, LabeledItem second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final String getLabel() {
        return first.label;
    }
}
