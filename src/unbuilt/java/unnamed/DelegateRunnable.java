/*
 * Runnable that, depending on the id fixed at construction, begins, refreshes or ends the event
 * source of a binding's host.
 */
package unnamed;

public final class DelegateRunnable implements Runnable {
    public final int id;
    public final PlayerSpeedDialogBinding responseType;

    /**
     * This constructor always sets id 2, so run ends the events; the source argument is not
     * stored.
     */
    public DelegateRunnable(PlayerSpeedDialogBinding playerSpeedDialogBinding, EventSource source) {
        this.id = 2;
        this.responseType = playerSpeedDialogBinding;
    }

    @Override
    public final void run() {
        // Each branch casts the binding's host to EventHost, so that host must be one. Ids 0 and 1
        // begin and refresh, and every other id ends.
        switch (this.id) {
            case 0:
                ((EventHost) this.responseType.host).events.begin();
                return;
            case 1:
                ((EventHost) this.responseType.host).events.refresh();
                return;
            default:
                ((EventHost) this.responseType.host).events.end();
                return;
        }
    }

    public DelegateRunnable(int i, PlayerSpeedDialogBinding playerSpeedDialogBinding) {
        this.id = i;
        this.responseType = playerSpeedDialogBinding;
    }
}
