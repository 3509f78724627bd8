package ir.dorravo.notification.internal

import android.content.SharedPreferences
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.utils.rx.PublishRelay
import ir.dorravo.notification.utils.rx.keepDoing
import java.util.concurrent.TimeUnit

internal class NotificationConfig(
    private val preferences: SharedPreferences,
    moshi: MetrixMoshi
) {
    // Config change notifiers utils
    private val relay = PublishRelay.create<Any>()
    /**
     * Filled on the computation scheduler and cleared once per throttled batch, so it holds only
     * the changes since the last batch.
     */
    private val pending = mutableListOf<Any>()

    private val values = mutableMapOf<String, Any>()

    init {
        // Collect config changes and handle them in throttled batches
        relay.observeOn(NotificationSchedulers.computationScheduler)
            .doOnNext { t -> pending.add(t) }
            .throttleLast(50, TimeUnit.MILLISECONDS, NotificationSchedulers.computationScheduler)
            .keepDoing("Config") {
                pending.clear()
            }
    }
}
