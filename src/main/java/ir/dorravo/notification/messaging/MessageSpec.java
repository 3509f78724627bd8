/*
 * Base for every message type: pairs the integer that MessageTypeFilter matches with the function
 * that builds its JSON adapter from a Moshi.
 */
package ir.dorravo.notification.messaging;

import kotlin.jvm.functions.Function1;

public abstract class MessageSpec {
    public final int type;
    public final Function1 adapterFactory;

    public MessageSpec(int i, Function1 fragmentCallback) {
        fragmentCallback.getClass();
        this.type = i;
        this.adapterFactory = fragmentCallback;
    }
}
