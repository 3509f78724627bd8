/*
 * Base action: subclasses implement execute(), and onReset is an optional no-op hook.
 */
package unnamed;

abstract public class AsyncAction {
    public void onReset() {
    }

    abstract public void execute();
}
