/*
 * Two callbacks with no defaults: a failure passed as any object, and a close.
 */
package unnamed;

/**
 * What the player screen does for its view model and for UserNotActiveDialog: a load that failed,
 * and the dialog closed.
 */
public interface DialogListener {
    void onError(Object error);

    void onClose();
}
