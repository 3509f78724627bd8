package ir.dorravo.notification.prompt;

import unnamed.Function0;
import unnamed.LambdaBase;
import unnamed.Unit;

/**
 * Notifies the pending callbacks that the permission was not granted
 */
public final class DenyPermissionAction extends LambdaBase implements Function0 {

    /**
     * Stateless, so this one shared instance can serve every dialog.
     */
    public static final DenyPermissionAction INSTANCE = new DenyPermissionAction();

    public DenyPermissionAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Reports a denial to every waiting callback and empties the set.
        NotificationPermissionCallback.notifyCallbacks(false);
        return Unit.INSTANCE;
    }
}
