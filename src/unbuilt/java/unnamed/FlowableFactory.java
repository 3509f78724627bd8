/*
 * Supplies a value chosen by kind: kind 0 builds a shared Flowable from the module's emitter
 * source, and any other kind returns the module's schedulers.
 */
package unnamed;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.flowables.ConnectableFlowable;

public final class FlowableFactory implements ValueProvider {
    public final int kind;
    public final StreamModule module;

    public FlowableFactory(StreamModule streamModule, int i) {
        this.kind = i;
        this.module = streamModule;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        StreamModule streamModule = this.module;
        switch (i) {
            case 0:
                ConnectableFlowable publish = Flowable.create(new EmitterSource(streamModule), BackpressureStrategy.BUFFER).publish();
                // connect subscribes upstream at once, so each call starts a fresh source that
                // emits whether or not anyone has subscribed yet.
                publish.connect();
                return publish;
            default:
                return (SchedulerSet) streamModule.schedulers;
        }
    }
}
