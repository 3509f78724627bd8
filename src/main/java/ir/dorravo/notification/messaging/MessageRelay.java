/*
 * Fans downstream messages out to per-type pipelines. relay carries IncomingMessage values, and
 * each observeType call builds its own chain: it switches to the computation scheduler, keeps
 * messages whose type matches the spec, and parses them with MessageParser. subscribe feeds such a
 * chain into RxUtilsKt.keepDoing with a per-type MessageErrorLogger. MessageParser reads the
 * shared moshi field for parsing and for logging.
 */
package ir.dorravo.notification.messaging;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import ir.dorravo.internal.MetrixMoshi;
import ir.dorravo.notification.internal.NotificationSchedulers;
import ir.dorravo.notification.utils.rx.PublishRelay;
import ir.dorravo.notification.utils.rx.RxUtilsKt;

import kotlin.jvm.functions.Function1;

public final class MessageRelay {
    public final MetrixMoshi moshi;
    public final PublishRelay relay;

    public MessageRelay(MetrixMoshi metrixMoshi) {
        metrixMoshi.getClass();
        this.moshi = metrixMoshi;
        PublishRelay create = PublishRelay.create();
        create.getClass();
        this.relay = create;
    }

    /**
     * The first callback becomes keepDoing's last argument, and the second becomes the
     * parse-failure fallback. All three arguments must be non-null here, whereas observeType
     * accepts a null fallback.
     */
    public final void subscribe(MessageSpec messageSpec, Function1 fragmentCallback, Function1 fragmentCallback2) {
        messageSpec.getClass();
        fragmentCallback.getClass();
        fragmentCallback2.getClass();
        RxUtilsKt.keepDoing(observeType(messageSpec, fragmentCallback2), new String[]{"Messaging"}, new MessageErrorLogger(messageSpec), fragmentCallback);
    }

    public final Observable observeType(MessageSpec messageSpec, Function1 fragmentCallback) {
        messageSpec.getClass();
        Observable observeOn = this.relay.observeOn(NotificationSchedulers.computationScheduler);
        MessageTypeFilter messageTypeFilter = new MessageTypeFilter(messageSpec);
        Observable filter = observeOn.filter(message -> (Boolean) messageTypeFilter.invoke(message));
        MessageParser messageParser = new MessageParser(messageSpec, this, fragmentCallback);
        // With delayErrors false and maxConcurrency 20, at most 20 inner parse Observables are
        // subscribed at once. Each inner Observable emits at most one item.
        Observable flatMap = filter.flatMap(message -> (ObservableSource) messageParser.invoke(message), false, 20);
        flatMap.getClass();
        return flatMap;
    }

    /**
     * Adapts a Function1 that returns Boolean to a primitive boolean; a null result throws
     * NullPointerException on unboxing.
     */
    public static final boolean test(Function1 fragmentCallback, Object obj) {
        return ((Boolean) fragmentCallback.invoke(obj)).booleanValue();
    }

    /**
     * Casts the function's result to ObservableSource, throwing ClassCastException for any other
     * type.
     */
    public static final ObservableSource apply(Function1 fragmentCallback, Object obj) {
        return (ObservableSource) fragmentCallback.invoke(obj);
    }
}
