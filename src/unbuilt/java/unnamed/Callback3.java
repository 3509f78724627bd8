/*
 * Abstract receiver that subclasses implement to handle each CallbackEvent passed in.
 */
package unnamed;

public abstract class Callback3 {
    public abstract void onEvent(CallbackEvent event);
}
