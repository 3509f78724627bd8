package ir.dorravo.notification.messaging;

import unnamed.FragmentCallback;

/**
 * Pairs a numeric message type with a factory that builds its adapter; filtering and parsing both
 * key on this type.
 */
public abstract class MessageType2 {
    public final int type;
    public final FragmentCallback adapterFactory;

    public MessageType2(int i, FragmentCallback fragmentCallback) {
        fragmentCallback.getClass();
        this.type = i;
        this.adapterFactory = fragmentCallback;
    }
}
