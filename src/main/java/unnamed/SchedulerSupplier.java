/*
 * Hands out RxJava's Android main-thread scheduler through Callable, so code that takes a Callable
 * can fetch it lazily.
 */
package unnamed;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.Callable;

public final class SchedulerSupplier
implements Callable {
        @Override
        public final Object call() {
                return AndroidSchedulers.mainThread();
        }
}
