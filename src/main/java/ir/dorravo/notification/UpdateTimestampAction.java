/*
 * A no-argument Kotlin function that stores the current time in milliseconds as the last update
 * time in DelayedNotificationStorage. It writes through the same delegated property that
 * StaleMessageFilter reads, so that check measures its day from this moment.
 */
package ir.dorravo.notification;

import ir.dorravo.notification.push.DelayedNotificationStorage;
import ir.dorravo.utils.common.TimeKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class UpdateTimestampAction extends Lambda<Unit> implements Function0<Unit> {
    public final DelayedNotificationStorage settings;

    public UpdateTimestampAction(DelayedNotificationStorage storage) {
        super(0);
        settings = storage;
    }

    @Override
    public Unit invoke() {
        DelayedNotificationStorage settings = this.settings;
        long nowMillis = TimeKt.nowMillis();
        settings.lastUpdateTimeDelegate.setValue(settings, DelayedNotificationStorage.delegatedProperties[0], nowMillis);
        return Unit.INSTANCE;
    }
}
