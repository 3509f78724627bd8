package ir.dorravo.notification.internal;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/** Collects config changes so that they can be persisted later in a single batch */
public final class ConfigChangeCollector extends Lambda implements Function1 {
    public final NotificationConfig store;

    public ConfigChangeCollector(NotificationConfig configStore) {
        super(1);
        this.store = configStore;
    }

    @Override
    public final Object invoke(Object o) {
        ConfigChange change = (ConfigChange) o;
        // Appends without merging, so several changes to the same key stay in arrival order and
        // the persister applies them in that order.
        store.pending.add(change);
        return Unit.INSTANCE;
    }
}
