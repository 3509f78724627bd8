package ir.dorravo.notification.messaging.fcm;

import ir.dorravo.internal.MetrixMoshi;
import ir.dorravo.notification.messaging.MessageRelay;

import unnamed.LazyImpl;
import unnamed.LazyValue;

/**
 * Adapters are held lazily, so Moshi lookups are deferred until a message arrives.
 */
public final class FcmComponent {
    public final LazyValue messageAdapter$delegate;
    public final MessageRelay messageRelay;
    public final MetrixMoshi moshi;
    public final LazyValue objectAdapter$delegate;

    public FcmComponent(MessageRelay messageRelay2, MetrixMoshi metrixMoshi) {
        messageRelay2.getClass();
        metrixMoshi.getClass();
        this.messageRelay = messageRelay2;
        this.moshi = metrixMoshi;
        this.messageAdapter$delegate = new LazyImpl(new MessageAdapterProvider(this));
        this.objectAdapter$delegate = new LazyImpl(new ObjectAdapterProvider(this));
    }
}
