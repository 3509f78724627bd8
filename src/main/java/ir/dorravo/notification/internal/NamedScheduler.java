/*
 * Wraps another RxJava scheduler so that every worker it hands out is a NamedWorker carrying this
 * scheduler's name, which then labels any error thrown by tasks run on it.
 */
package ir.dorravo.notification.internal;

import io.reactivex.Scheduler;

import java.util.Objects;

public final class NamedScheduler extends Scheduler {
    public final String name;
    public final Scheduler scheduler;

    public NamedScheduler(String name, Scheduler delegate) {
        super();
        this.name = name;
        this.scheduler = delegate;
    }

    @Override
    public final Worker createWorker() {
        return new NamedWorker(name, Objects.requireNonNull(scheduler.createWorker()));
    }
}
