package ir.dorravo.notification.internal;

import io.reactivex.schedulers.Schedulers;

import ir.dorravo.internal.ExecutorsKt;

import java.util.Objects;
import java.util.concurrent.Executors;

public abstract class NotificationSchedulers {
    /** Scheduler for cpu-bound computations*/
    public static final NamedScheduler computationScheduler =
            new NamedScheduler(
                    "computation thread",
                    Objects.requireNonNull(Schedulers.from(ExecutorsKt.cpuExecutor()))
            );

    /** Scheduler for io-bound work, backed by a pool of two threads */
    public static final NamedScheduler ioScheduler =
            new NamedScheduler(
                    "io thread",
                    Objects.requireNonNull(Schedulers.from(Executors.newFixedThreadPool(2)))
            );
}
