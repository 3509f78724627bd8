/*
 * Wraps a class loader as a key that holds it only weakly, so the key never keeps the loader
 * reachable. Equality compares the referenced loaders by identity, and the hash is the loader's
 * identity hash, fixed at construction.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class ClassLoaderKey {
    public final WeakReference loaderRef;
    public final int identityHash;

    public ClassLoaderKey(ClassLoader loader) {
        // Throws NullPointerException for a null loader before anything is stored.
        loader.getClass();

        this.loaderRef = new WeakReference(loader);
        this.identityHash = System.identityHashCode(loader);
    }

    public String toString() {
        ClassLoader loader = (ClassLoader) this.loaderRef.get();
        String loaderStr = loader != null ? loader.toString() : null;
        return loaderStr != null ? loaderStr : "<null>";
    }

    @Override
    public final int hashCode() {
        return this.identityHash;
    }

    public final boolean equals(Object other) {
        return other instanceof ClassLoaderKey && this.loaderRef.get() == ((ClassLoaderKey) other).loaderRef.get();
    }
}
