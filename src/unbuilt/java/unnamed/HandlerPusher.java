/*
 * Forwards each enabled change to the owner's Handler as message code 1, with the boxed flag as
 * the message object. The message is then handled on that Handler's thread.
 */
package unnamed;

import android.os.Handler;

public final class HandlerPusher implements PushListener {

    public final HandlerOwner owner;

    public HandlerPusher(HandlerOwner handlerOwner) {
        this.owner = handlerOwner;
    }

    @Override
    public final void onChanged(boolean enabled) {
        Handler handler = this.owner.handler;
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(enabled)));
    }
}
