/*
 * Supplies a no-argument Kotlin function object that, when invoked, reports false to every pending
 * notification-permission callback through NotificationPermissionCallback, which then clears them.
 */
package ir.dorravo.notification.prompt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Notifies the pending callbacks that the permission was not granted
 */
public final class DenyPermissionAction extends Lambda implements Function0 {

    public static final DenyPermissionAction INSTANCE = new DenyPermissionAction();

    public DenyPermissionAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        NotificationPermissionCallback.notifyCallbacks(false);
        return Unit.INSTANCE;
    }
}
