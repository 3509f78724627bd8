package ir.dorravo.notification.internal;

import unnamed.Function1;
import unnamed.LambdaBase;
import unnamed.Unit;

/** Collects config changes so that they can be persisted later in a single batch */
public final class ConfigChangeCollector extends LambdaBase implements Function1 {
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
