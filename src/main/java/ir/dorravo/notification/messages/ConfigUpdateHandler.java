/*
 * Converts an update-config message into ConfigChange records and passes each to the config
 * store's relay. All updates go first and all removals after, so a key listed in both has its
 * removal sent last.
 */
package ir.dorravo.notification.messages;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.notification.internal.ConfigChange;
import ir.dorravo.notification.internal.NotificationConfig;
import ir.dorravo.notification.messages.downstream.UpdateConfigMessage;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.Unit;

public final class ConfigUpdateHandler extends Lambda implements Function1 {
    public final MessageComponents holder;

    public ConfigUpdateHandler(MessageComponents holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object o) {
        UpdateConfigMessage configUpdate = (UpdateConfigMessage) o;
        NotificationConfig configStore = holder.configStore;
        Mlog.INSTANCE.debug(
                "Config",
                "Handling config update message",
                new Pair("Updates", configUpdate.updateValues.size()),
                new Pair("Removes", configUpdate.removeValues.size())
        );

        // The raw casts assume the message's map holds String keys and values; any other type
        // fails here with ClassCastException.
        for (Map.Entry entry : (Set<Map.Entry>) (Set) configUpdate.updateValues.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            ConfigChange configChange = new ConfigChange(0, key, value);
            // Only updates are kept in values; a later update for the same key replaces the
            // earlier entry, and the removals below leave this map untouched.
            configStore.values.put(key, configChange);
            configStore.relay.accept(configChange);
        }
        for (String key : (List<String>) configUpdate.removeValues) {
            configStore.relay.accept(new ConfigChange(1, key, null));
        }

        return Unit.INSTANCE;
    }
}
