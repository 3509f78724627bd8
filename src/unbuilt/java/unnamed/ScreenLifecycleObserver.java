/*
 * Node that adds itself to its owner's registry on start and removes itself on stop; owner must be
 * set before onStart.
 */
package unnamed;

public final class ScreenLifecycleObserver extends Node implements AttachObserver {
    public ObserverOwner owner;

    @Override
    public final void onStart() {
        owner.registry.register(this);
    }

    @Override
    public final void onStop() {
        owner.registry.unregister(this);
    }
}
