/*
 * Text-toolbar actions, each pairing a label string resource, an icon attribute and a ToolbarItems
 * entry.
 */
package unnamed;

import android.os.Build;

import live.bodygram.android.R;

public enum ToolbarAction {
    Cut(android.R.string.cut, android.R.attr.actionModeCutDrawable, ToolbarItems.cut),
    Copy(android.R.string.copy, android.R.attr.actionModeCopyDrawable, ToolbarItems.copy),
    Paste(android.R.string.paste, android.R.attr.actionModePasteDrawable, ToolbarItems.paste),
    SelectAll(android.R.string.selectAll, android.R.attr.actionModeSelectAllDrawable, ToolbarItems.selectAll),
    /**
     * On API 26 and below the label comes from the app's own string; Autofill passes 0 as its icon
     * attribute.
     */
    Autofill(Build.VERSION.SDK_INT <= 26 ? R.string.androidx_compose_foundation_autofill : android.R.string.autofill, 0, ToolbarItems.autofill);

    public final Object icon;
    public final int labelRes;
    public final int iconRes;

    ToolbarAction(int i, int i2, Object obj) {
        this.icon = obj;
        this.labelRes = i;
        this.iconRes = i2;
    }
}
