package ir.dorravo.notification.internal

import android.content.SharedPreferences
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.utils.rx.PublishRelay
import ir.dorravo.notification.utils.rx.keepDoing
import java.util.concurrent.TimeUnit

internal class NotificationConfig(
    @JvmField val preferences: SharedPreferences,
    moshi: MetrixMoshi
) {
    // Config change notifiers utils
    @JvmField
    val relay = PublishRelay.create<ConfigChange>()
    /**
     * Filled on the computation scheduler and cleared once per throttled batch, so it holds only
     * the changes since the last batch.
     */
    @JvmField
    val pending = mutableListOf<ConfigChange>()

    /** The changes not yet persisted, by key; reads see them first. */
    @JvmField
    val values: MutableMap<String, ConfigChange> = java.util.concurrent.ConcurrentHashMap()

    init {
        // Collect config changes and handle them in throttled batches
        relay.observeOn(NotificationSchedulers.computationScheduler)
            .doOnNext { t -> ConfigChangeCollector(this).invoke(t) }
            .throttleLast(50, TimeUnit.MILLISECONDS, NotificationSchedulers.computationScheduler)
            .keepDoing("Config") {
                ConfigChangesPersister(this).invoke(it)
            }
    }
}
