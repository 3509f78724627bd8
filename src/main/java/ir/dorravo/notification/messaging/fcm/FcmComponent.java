/*
 * Holds the MessageRelay and MetrixMoshi used for FCM messages, plus two lazily built adapters:
 * one for MessageCollection and one for plain Object values. Each Lazy calls its provider with
 * this component on first access. The providers read the moshi field, which the constructor sets
 * before creating them.
 */
package ir.dorravo.notification.messaging.fcm;

import ir.dorravo.internal.MetrixMoshi;
import ir.dorravo.notification.messaging.MessageRelay;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class FcmComponent {
    public final Lazy messageAdapter$delegate;
    public final MessageRelay messageRelay;
    public final MetrixMoshi moshi;
    public final Lazy objectAdapter$delegate;

    public FcmComponent(MessageRelay messageRelay, MetrixMoshi metrixMoshi) {
        messageRelay.getClass();
        metrixMoshi.getClass();
        this.messageRelay = messageRelay;
        this.moshi = metrixMoshi;
        this.messageAdapter$delegate = LazyKt.lazy(new MessageAdapterProvider(this));
        this.objectAdapter$delegate = LazyKt.lazy(new ObjectAdapterProvider(this));
    }
}
