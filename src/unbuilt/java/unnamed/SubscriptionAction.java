/*
 * A callback whose int chooses between two actions on an ObservableHolder. Kind 0 writes a
 * Selection into the holder's state and forwards it to the callback, skipping whichever of the two
 * is null, then returns Unit.instance. Any other kind adds the callback to the holder's listeners
 * and returns a RemovalHandle built from both.
 */
package unnamed;

public final class SubscriptionAction implements FragmentCallback {

    public final FragmentCallback callback;

    public final int result;

    public final ObservableHolder holder;

    public SubscriptionAction(final ObservableHolder holder, final FragmentCallback callback, final int i) {

        this.result = i;
        this.holder        = holder;
        this.callback      = callback;
    }

    @Override
    public final Object invoke(final Object o) {

        final int i = this.result;

        final FragmentCallback action = this.callback;

        final ObservableHolder target = this.holder;

        switch (i) {
            case 0: {
                final Selection selection = (Selection) o;
                if (target != null) {
                    target.state.setValue(selection);
                }
                if (action != null) {
                    action.invoke(selection);
                }
                return Unit.instance;
            }
            default: {
                final EffectScope scope = (EffectScope) o;
                // Unlike kind 0, a null holder here fails with NullPointerException.
                target.listeners.add(action);
                return (new RemovalHandle(2, target, action));
            }
        }
    }
}
