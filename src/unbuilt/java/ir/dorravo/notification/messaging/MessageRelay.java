package ir.dorravo.notification.messaging;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import ir.dorravo.internal.MetrixMoshi;
import ir.dorravo.notification.FunctionInvoker;
import ir.dorravo.notification.internal.NotificationSchedulers;
import ir.dorravo.notification.utils.rx.PublishRelay;
import ir.dorravo.notification.utils.rx.RxUtilsKt;

import unnamed.DispatchingFunction;
import unnamed.FragmentCallback;
import unnamed.FunctionPredicate;

/**
 * Single publish relay for all downstream messages; each subscriber filters it by type and parses
 * the matching messages.
 */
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
     * The second callback handles parsed values, the third is the raw-payload fallback. Errors go
     * to a logger for that type, and keepDoing keeps the subscription alive.
     */
    public final void subscribe(MessageType2 messageType2, FragmentCallback fragmentCallback, FragmentCallback fragmentCallback2) {
        messageType2.getClass();
        fragmentCallback.getClass();
        fragmentCallback2.getClass();
        RxUtilsKt.keepDoing(observeType(messageType2, fragmentCallback2), new String[]{"Messaging"}, new MessageErrorLogger(messageType2), fragmentCallback);
    }

    public final Observable observeType(MessageType2 messageType2, FragmentCallback fragmentCallback) {
        messageType2.getClass();
        // Filtering and parsing run on the computation scheduler, not on the thread that pushed to
        // the relay.
        Observable observeOn = this.relay.observeOn(NotificationSchedulers.computationScheduler);
        MessageTypeFilter messageTypeFilter = new MessageTypeFilter(messageType2);
        Observable filter = observeOn.filter(new FunctionPredicate(messageTypeFilter));
        MessageParser messageParser = new MessageParser(messageType2, this, fragmentCallback);
        // Runs at most 20 parsers at once.
        Observable flatMap = filter.flatMap(new DispatchingFunction(messageParser, 20));
        flatMap.getClass();
        return flatMap;
    }

    public static final boolean test(FragmentCallback fragmentCallback, Object obj) {
        return ((Boolean) FunctionInvoker.invokeFunction(fragmentCallback, "$tmp0", obj, "p0", obj)).booleanValue();
    }

    public static final ObservableSource apply(FragmentCallback fragmentCallback, Object obj) {
        return (ObservableSource) FunctionInvoker.invokeFunction(fragmentCallback, "$tmp0", obj, "p0", obj);
    }
}
