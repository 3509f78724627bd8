/*
 * Exposes an androidx Lifecycle from whatever object implements it.
 */
package unnamed;

public interface LifecycleProvider {
    androidx.lifecycle.Lifecycle getLifecycle();
}
