/*
 * Zero-argument setup step that adds the observer supplied by NotificationLifecycle_Provider to
 * the process-wide lifecycle from ProcessLifecycleOwner, but only once the initializer's
 * notificationComponent is set.
 */
package ir.dorravo.notification;

import ir.dorravo.notification.di.NotificationComponent;
import ir.dorravo.notification.di.NotificationComponentImpl;

import androidx.lifecycle.ProcessLifecycleOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.LifecycleRegistry;
import kotlin.Unit;

public final class NotificationLifecycleRegistrar extends Lambda implements Function0 {
    public final NotificationInitializer initializer;

    public NotificationLifecycleRegistrar(NotificationInitializer notificationInitializer) {
        super(0);
        this.initializer = notificationInitializer;
    }

    @Override
    public final Object invoke() {
        // The lifecycle is fetched before the component check, so it is obtained even on a call
        // that then throws.
        LifecycleRegistry registry = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        NotificationComponent notificationComponent = this.initializer.notificationComponent;
        if (notificationComponent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationComponent");
            throw null;
        }
        NotificationComponentImpl notificationComponentImpl = (NotificationComponentImpl) notificationComponent;
        // When it is added, LifecycleRegistry moves the observer up to the current state, so it
        // receives the start events it missed.
        registry.addObserver(NotificationLifecycle_Provider.INSTANCE.get());
        return Unit.INSTANCE;
    }
}
