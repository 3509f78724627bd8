package unnamed;

/**
 * Exposes the lifecycle object of its implementor.
 */
public interface LifecycleProvider {
    zx2 getLifecycle();
}
