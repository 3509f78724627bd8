/*
 * Carries the token-sync work that the network monitor queues on the CPU executor: when invoked,
 * it tells the FCM token manager that the network is available.
 */
package ir.dorravo.notification.network;

import ir.dorravo.notification.di.NotificationComponent;
import ir.dorravo.notification.messaging.fcm.FcmTokenManager_Provider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class TokenSyncAction extends Lambda implements Function0 {
    public final NotificationComponent diComponent;

    public TokenSyncAction(NotificationComponent notificationComponent) {
        super(0);
        this.diComponent = notificationComponent;
    }

    @Override
    public final Object invoke() {
        // Throws NullPointerException if the monitor queued the action without a component.
        this.diComponent.getClass();
        // The token manager comes from its static provider, not from the component.
        FcmTokenManager_Provider.INSTANCE.get().onNetworkAvailable();
        return Unit.INSTANCE;
    }

}
