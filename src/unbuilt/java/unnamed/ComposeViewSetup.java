/*
 * Installs composable content into a ComposeHostView, reusing its first child ComposeRootView and
 * the ViewComposition stored in that view's tag when present, and creating and attaching new ones
 * otherwise. The first call that flips the shared started flag also starts forwarding snapshot
 * apply notifications to a channel collected on the main dispatcher. The composition whose content
 * was set is returned.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import live.bodygram.android.R;

public abstract class ComposeViewSetup {

    /**
     * -2 is WRAP_CONTENT, so the added root view wraps its content in both dimensions.
     */
    public static final ViewGroup.LayoutParams defaultLayoutParams = new ViewGroup.LayoutParams(-2, -2);

    /**
     * Sets the content on the container's compose root view, creating the view and its
     * composition when they are missing.
     */

    public static final ViewComposition composeInto(ComposeHostView container,
                                                    ComposeContext parentContext,
                                                    ComposableContent content) {
        ComposeRootView composeView;

        // The first call starts forwarding snapshot changes through a channel.
        boolean compareAndSet = SnapshotSenderState.started.compareAndSet(false, true);
        // compareAndSet lets only one caller, even across threads, register the observer; every
        // later call skips this block.
        if (compareAndSet) {
            SignalChannel channel = UiUtils.createChannel(1, 6, null);
            CoroutineLauncherKt.launch(ScopeFactory.scopeOf((ContextElement) UiDispatchers.main.getValue()), null, new ChannelCollector(channel, null, 8), 3);
            ChannelSignal signal = new ChannelSignal(channel, 23);
            // The observer list is updated under the registry lock so concurrent updates do not
            // lose entries.
            synchronized (SnapshotRegistry.lock) {
                SnapshotRegistry.applyObservers = ListUtils.plus(SnapshotRegistry.applyObservers, signal);
            }
            SnapshotRegistry.notifyChanges();
        }


        // Only the first child is checked; if it is not a ComposeRootView, composeView stays null
        // and a new view is added next to the existing children.
        if (container.getChildCount() > 0) {
            View firstChild = container.getChildAt(0);
            composeView = firstChild instanceof ComposeRootView ? (ComposeRootView)firstChild : null;
            if (composeView != null) {
                composeView.setComposeViewContext(parentContext);
            }
        } else {
            container.removeAllViews();
            composeView = null;
        }

        if (composeView == null) {
            composeView = new ComposeRootView(container.getContext(), parentContext);
            container.addView(composeView.getView(), defaultLayoutParams);
        }

        composeView.setComposeViewContext(parentContext);

        // When the container already has a compose context, the parent context is retained and the
        // view records that it did so during init.
        if (container.getComposeViewContext$ui() != null) {
            parentContext.retain();
            composeView.setComposeViewContextIncrementedDuringInit$ui(true);
        }

        // The composition is cached in the view's wrapped_composition_tag, so later calls on the
        // same container reuse it and only replace its content.
        Object tag = composeView.getTag(R.id.wrapped_composition_tag);

        ViewComposition existingComposition;
        if (tag instanceof ViewComposition) {
            existingComposition = (ViewComposition) tag;
        } else {
            existingComposition = null;
        }

        if (existingComposition == null) {
            RootNode wrapped = composeView.getRoot();
            NodeApplier wrapper = new NodeApplier(wrapped);
            ViewCompositionContext frameClock = parentContext.compositionContext;
            RootComposition monotonicFrameClock = new RootComposition(frameClock, wrapper);
            existingComposition = new ViewComposition(composeView, monotonicFrameClock);
            composeView.setTag(R.id.wrapped_composition_tag, existingComposition);
        }


        // Content is set on every call, for new and reused compositions alike.
        existingComposition.setContent(content);

        ViewCompositionContext frameClock = parentContext.compositionContext;
        // A new FrameEndScheduler replaces any earlier one on each call.
        composeView.setFrameEndScheduler$ui(new FrameEndScheduler(frameClock));
        return existingComposition;
    }
}
