/*
 * Wrapper around a map of entries whose equality and hash code follow the map, and whose iterator
 * turns each key into an EntryPair.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class Parameters implements Iterable, MappedMarker {

    public static final Parameters EMPTY = new Parameters(EmptyMapHolder.INSTANCE);

    public final Map entries;

    public Parameters(Map map) {
        this.entries = map;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Two instances are equal only when dj2.d reports their maps equal, so hashCode, which
        // hashes the same map, stays consistent with equals.
        if (other instanceof Parameters) {
            Parameters parameters = (Parameters) other;
            if (dj2.d(this.entries, parameters.entries)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.entries.hashCode();
    }

    @Override
    public final Iterator iterator() {
        Map map = this.entries;
        ArrayList list = new ArrayList(map.size());

        for (Map.Entry entry : (Iterable<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();

            // Only null values are accepted. The first non-null value reports an error, and
            // iterator returns null instead of an iterator.
            if (value == null) {
                list.add(new EntryPair(key, null));
            } else {
                ErrorLogger2.report();
                return null;
            }
        }
        return list.iterator();
    }

    @Override
    public final String toString() {
        return "Parameters(entries=" + this.entries + ')';
    }
}
