/*
 * Mutable record of an index plus config and extras, which both start null.
 */
package unnamed;

import android.os.Bundle;

public final class SavedEntry {
    public final int index;
    public Config config;
    public Bundle extras;

    public SavedEntry(int index) {
        this.index = index;
        this.config = null;
        this.extras = null;
    }
}
