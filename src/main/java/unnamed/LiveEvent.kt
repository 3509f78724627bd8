/*
 * Wraps each observer passed to observe so it runs only while the shared pending flag is set.
 * setValue raises the flag, and the first wrapped observer to get the value clears it, so with
 * several observers only one sees each value.
 */
package unnamed

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData for one-off events (a loaded sprint, a navigation): each value set is delivered once,
 * so a screen that is re-created after a rotation does not act on it a second time.
 */
open class LiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        // The flag is raised before super.setValue, which dispatches to active observers at once.
        pending.set(true)
        super.setValue(value)
    }
}
