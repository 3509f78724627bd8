/*
 * Base for a map-like view whose equality, hash code and text all come from the map that buildMap
 * produces, so two views are equal exactly when their built maps are equal, and hashCode stays
 * consistent with equals.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public abstract class AbstractMapView {

    /**
     * Transient, so these are left out of Java serialization.
     */
    public transient Set keySet;
    public transient ValuesView values;
    public transient Map cachedMap;

    public AbstractMapView() {}

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof AbstractMapView) {
            AbstractMapView that = (AbstractMapView) other;
            return ((MapViewImpl) this).buildMap().equals(((MapViewImpl) that).buildMap());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return buildMap().hashCode();
    }

    @Override
    public final String toString() {
        return buildMap().toString();
    }

    public abstract Map buildMap();

    public AbstractMapView(int i) {}
}
