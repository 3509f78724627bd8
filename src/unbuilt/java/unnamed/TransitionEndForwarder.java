/*
 * Handles a transition event by posting a kind-22 PlayerHolder to the event's handler, so the work
 * runs on that handler's thread rather than inline.
 */
package unnamed;

public final class TransitionEndForwarder implements TransitionCallback {
    public final TransitionOwner owner;

    public TransitionEndForwarder(TransitionOwner owner) {
        this.owner = owner;
    }

    @Override
    public void dispatch(TransitionEvent args) {
        args.handler.post(new PlayerHolder(22, owner, args, false));
    }
}
