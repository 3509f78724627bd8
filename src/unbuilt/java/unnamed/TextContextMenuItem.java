/*
 * Context menu entry that adds a text label, a leading icon value and a FragmentCallback action to
 * the key held by ContextMenuItem.
 */
package unnamed;

public final class TextContextMenuItem extends ContextMenuItem {
    public final String label;
    public final int leadingIcon;
    public final FragmentCallback action;

    public TextContextMenuItem(Object key, String label, int leadingIcon, FragmentCallback action) {
        super(key);
        this.label = label;
        this.leadingIcon = leadingIcon;
        this.action = action;
    }

    @Override
    public final String toString() {
        // The action is left out of the text; key copy, label Copy and icon 3 build
        // TextContextMenuItem(key=copy, label="Copy", leadingIcon= before HashUtils.appendClosing
        // receives 3 and ')'.
        StringBuilder sb = new StringBuilder("TextContextMenuItem(key=");
        sb.append(this.key);
        sb.append(", label=\"");
        sb.append(this.label);
        sb.append("\", leadingIcon=");
        return HashUtils.appendClosing(sb, this.leadingIcon, ')');
    }
}
