/*
 * Composite key of up to three classes whose equality and hash cover all three fields. The fields
 * are public and writable, so an instance made with the no-argument constructor can be filled in
 * later.
 */
package unnamed;

import com.bumptech.glide.util.Util;

public final class MultiClassKey {
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    /**
     * Creates an empty MultiClassKey.
     */
    public MultiClassKey() {
    }

    public MultiClassKey(Class<?> first, Class<?> second,
                  Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MultiClassKey that = (MultiClassKey) o;

        // first and second are dereferenced without null checks, so both must be set before equals
        // or hashCode runs; only third may be null.
        if (!first.equals(that.first)) return false;
        if (!second.equals(that.second)) return false;
        return Util.bothNullOrEqual(third, that.third);

    }

    @Override
    public int hashCode() {
        // Combines the hashes as 31*(31*h(first)+h(second))+h(third), counting a null third as 0,
        // which keeps it consistent with equals.
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MultiClassKey{"
                + "first=" + first
                + ", second=" + second
                + '}';
    }
}
