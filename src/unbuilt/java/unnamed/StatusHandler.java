/*
 * Status listener that passes the value of statuses with code 3, 4 or 5 to a callback and reports
 * them as handled. Errors are never handled.
 */
package unnamed;

public final class StatusHandler implements StatusListener {
    public final Callback4 handler;

    @Override
    public final boolean onStatus(StatusResult status) {
        int code = status.code;
        if (code == 3 || code == 4 || code == 5) {
            this.handler.deliver(status.value);
            return true;
        }
        return false;
    }

    @Override
    public final boolean handleError(Exception it) {
        return false;
    }

    public StatusHandler(Callback4 callback) {
        this.handler = callback;
    }
}
