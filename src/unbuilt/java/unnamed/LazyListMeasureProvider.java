/*
 * Adapts a LazyListState to MeasureProvider. It reports the viewport extent along the scroll axis
 * and the viewport end, and expresses the scroll position as one number in which each item index
 * counts 500 plus the pixel offset. Scrolling to an item runs as a scroll on the state.
 */
package unnamed;

public final class LazyListMeasureProvider implements MeasureProvider {

    public final LazyListState state;

    public LazyListMeasureProvider(LazyListState lazyListState) {
        this.state = lazyListState;
    }

    @Override
    public final int getItemCount() {
        // The viewport size packs width in the high and height in the low 32 bits.
        return (int) (this.state.getLayoutInfo().orientation == Orientation.Vertical ? this.state.getLayoutInfo().getViewportSize() & 4294967295L : this.state.getLayoutInfo().getViewportSize() >> 32);
    }

    @Override
    public final float getScrollOffsetFraction() {
        // For example, index 3 with offset 40 gives 3 * 500 + 40 = 1540.
        return this.state.scrollPosition.index.getIntValue() * 500 + this.state.scrollPosition.offset.getIntValue();
    }

    @Override
    public final int getViewportEnd() {
        // Measured from the start of the content: an end offset of 800 with 16 before-padding
        // gives 784.
        return (-this.state.getLayoutInfo().beforeContentPadding) + this.state.getLayoutInfo().viewportEndOffset;
    }

    @Override
    public final Object scrollToItem(int index, Continuation continuation) {
        MemberBuilder saver = LazyListState.defaultSaver;
        LazyListState state = this.state;
        state.getClass();
        PlaybackCoroutine playbackCoroutine = new PlaybackCoroutine(state, index, null, 7);
        Object result = state.scroll(MutatePriority.Default, playbackCoroutine, continuation);
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any result other than COROUTINE_SUSPENDED is replaced by Unit; the suspended marker is
        // passed back so that the caller suspends.
        if (result != suspended) {
            result = unit;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }

    @Override
    public final float getCurrentOffset() {
        LazyListState state = this.state;
        int index = state.scrollPosition.index.getIntValue();
        int offset = state.scrollPosition.offset.getIntValue();
        // 100 is added only while the list can still scroll forward. For example, index 2 with
        // offset 10 gives 1010, or 1110 when more content lies ahead.
        if (state.canScrollForward()) {
            return index * 500 + offset + 100.0F;
        }
        return index * 500 + offset;
    }

    @Override
    public final Constraints getConstraints() {
        return new Constraints(-1, -1);
    }
}
