/*
 * Captures the full configuration of a scrollable area, including enabled state, state provider,
 * modifier, scroll state, overscroll, fling behaviour and nested scroll connection. When invoked
 * with a composer it lays out the content through ContentLayout.layout, passing the captured
 * values and a key derived from a fixed constant. The constructor's flags argument is not stored.
 */
package unnamed;

public final class ScrollableInvokeFunction implements Function2 {
    public final boolean enabled;
    public final Function0 stateProvider;
    public final Result modifier;
    public final ScrollStateHolder scrollState;
    public final OverscrollEffect overscroll;
    public final FlingBehavior flingBehavior;
    public final NestedScrollConnection nestedScroll;

    public ScrollableInvokeFunction(boolean enabled, Function0 stateProvider, Result modifier, ScrollStateHolder scrollStateHolder, OverscrollEffect overscrollEffect, FlingBehavior flingBehavior, NestedScrollConnection nestedScrollDispatcher, int flags) {
        this.enabled = enabled;
        this.stateProvider = stateProvider;
        this.modifier = modifier;
        this.scrollState = scrollStateHolder;
        this.overscroll = overscrollEffect;
        this.flingBehavior = flingBehavior;
        this.nestedScroll = nestedScrollDispatcher;
    }

    @Override
    public final Object invoke(Object receiver, Object changed) {
        Composer composer = (Composer) receiver;
        ((Integer) changed).intValue();
        // The key comes from a fixed constant, not from the changed argument, so every call passes
        // the same key.
        int key = DispatcherProvider.createKey(1572865);
        ContentLayout.layout(enabled, stateProvider, modifier, scrollState, overscroll, flingBehavior, nestedScroll, composer, key);
        return UnitValue.INSTANCE;
    }
}
