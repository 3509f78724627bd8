/*
 * Enumerates five SDK flavors, each carrying a lowercase identifier returned by getFlavor, for
 * example REACT_NATIVE gives "reactnative"; getEntries returns the entries list built once from
 * values().
 */
package ir.dorravo.internal;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum SdkFlavor {
    ANDROID("android"),
    FLUTTER("flutter"),
    UNITY("unity"),
    REACT_NATIVE("reactnative"),
    CORDOVA("cordova");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final SdkFlavorCompanion Companion = new SdkFlavorCompanion();
    private final String flavor;

    SdkFlavor(String str) {
        this.flavor = str;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getFlavor() {
        return this.flavor;
    }
}
