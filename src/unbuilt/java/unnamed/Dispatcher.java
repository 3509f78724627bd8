/*
 * Abstract lifecycle source: observers register and unregister, and the current state can be
 * queried.
 */
package unnamed;

public abstract class Dispatcher {

    public final Owner pool = new Owner(15);

    public abstract void register(StateObserver obs);

    public abstract LifecycleState getCurrentState();

    public abstract void unregister(StateObserver obs);
}
