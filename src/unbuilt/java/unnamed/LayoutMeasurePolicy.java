/*
 * Measures text held by an EditorState. measure reuses the paragraph of the stored TextLayout when
 * every layout-affecting input still matches; otherwise it lays the text out again from the
 * intrinsics in state.delegate. A result that differs from the stored one is written to
 * state.layoutResultState and reported through onLayout and BackPressedHelper.updateTextLayout.
 * Every pass stores a minimum height and reports rounded baselines. layoutIntrinsics must fill in
 * intrinsics before either method reads it.
 */
package unnamed;

import java.util.List;

public final class LayoutMeasurePolicy implements MeasurePolicy {
    public final EditorState state;
    public final FragmentCallback onLayout;
    public final Cursor2 cursor;
    public final ImageFormat format;
    public final DensityInfo density;
    public final int switching_field;

    public LayoutMeasurePolicy(EditorState state, FragmentCallback onLayout, Cursor2 cursor, ImageFormat format, DensityInfo density, int i) {
        this.state = state;
        this.onLayout = onLayout;
        this.cursor = cursor;
        this.format = format;
        this.density = density;
        this.switching_field = i;
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, List list, int i) {
        EditorState state = this.state;
        // layoutIntrinsics runs right before intrinsics is read; if intrinsics is still null, the
        // error is reported and width 0 is returned instead of throwing.
        state.delegate.layoutIntrinsics(scope.getLayoutDirection());
        IntrinsicsInfo intrinsics = state.delegate.intrinsics;
        if (intrinsics != null) {
            return GlobalSnapshot.ceilToInt(intrinsics.getMaxWidth());
        }
        ErrorReporter.reportError("layoutIntrinsics must be called first");
        return 0;
    }

    @Override
    public final MeasureOutcome measure(MeasureContext scope, List list, long constraints) {
        EditorState state = this.state;
        SnapshotHandle snapshot = SnapshotOps.current();
        FragmentCallback readObserver;
        if (snapshot != null) {
            readObserver = snapshot.getReadObserver();
        } else {
            readObserver = null;
        }
        // The held result is read between enterNonObservable and restore; restore sits in finally
        // so the snapshot and its read observer are put back even if getLayoutResult throws.
        SnapshotHandle previous = SnapshotOps.enterNonObservable(snapshot);
        LayoutResultHolder holder;
        try {
            holder = state.getLayoutResult();
        } finally {
            SnapshotOps.restore(snapshot, previous, readObserver);
        }
        TextLayout previousLayout;
        if (holder != null) {
            previousLayout = holder.result;
        } else {
            previousLayout = null;
        }
        TextLayoutSpec spec = state.delegate;
        Direction layoutDirection = scope.getLayoutDirection();
        int overflow = spec.overflow;
        boolean softWrap = spec.softWrap;
        int maxLines = spec.maxLines;
        TextLayout layout;
        computed: {
            // reuse the previous paragraph when nothing that affects layout has changed
            if (previousLayout != null) {
                ParagraphLayout paragraph = previousLayout.paragraph;
                LayoutInput input = previousLayout.input;
                AnnotatedText text = spec.text;
                TextStyleSpec style = spec.style;
                List placeholders = spec.placeholders;
                DensityInfo density = spec.density;
                FontResolver fontResolver = spec.fontResolver;
                // A paragraph with stale fonts is never reused; control falls through to a fresh
                // layout.
                if (!paragraph.intrinsics.hasStaleFonts()) {
                    AnnotatedText inputText = input.text;
                    long inputConstraints = input.constraints;
                    // Every input must match, the style only by sameLayoutAs, and min width
                    // always. Max width and max height are compared only when softWrap is true or
                    // overflow is 2, since otherwise the fresh path ignores the max width.
                    if (Intrinsics.areEqual(inputText, text) && input.style.sameLayoutAs(style) && Intrinsics.areEqual(input.placeholders, placeholders)
                            && input.maxLines == maxLines && input.softWrap == softWrap && input.overflow == overflow
                            && Intrinsics.areEqual(input.density, density) && (input.direction == layoutDirection
                            && Intrinsics.areEqual(input.fontResolver, fontResolver)
                            && ConstraintsOps.minWidth(constraints) == ConstraintsOps.minWidth(inputConstraints)
                            && (!softWrap && overflow != 2 || ConstraintsOps.maxWidth(constraints) == ConstraintsOps.maxWidth(inputConstraints)
                            && ConstraintsOps.maxHeight(constraints) == ConstraintsOps.maxHeight(inputConstraints)))) {
                        AnnotatedText reusedText = input.text;
                        TextStyleSpec newStyle = spec.style;
                        List reusedPlaceholders = input.placeholders;
                        int reusedMaxLines = input.maxLines;
                        boolean reusedSoftWrap = input.softWrap;
                        int reusedOverflow = input.overflow;
                        DensityInfo reusedDensity = input.density;
                        Direction reusedDirection = input.direction;
                        FontResolver reusedResolver = input.fontResolver;
                        // The reused input keeps the old values except for the style and the
                        // constraints. The style is taken from spec, because sameLayoutAs can hold
                        // for unequal styles, and the constraints are the new ones.
                        LayoutInput newInput = new LayoutInput(reusedText, newStyle, reusedPlaceholders, reusedMaxLines, reusedSoftWrap,
                                reusedOverflow, reusedDensity, reusedDirection, reusedResolver, constraints);
                        int width = GlobalSnapshot.ceilToInt(paragraph.width);
                        // Ceiled width goes in the high 32 bits and ceiled height in the low 32
                        // before constrainSize; for example, 120.3 by 40 packs as (121L << 32) |
                        // 40.
                        long size = ConstraintsMath.constrainSize(constraints, GlobalSnapshot.ceilToInt(paragraph.height) & 0xffffffffL | (long) width << 32);
                        layout = new TextLayout(newInput, paragraph, size);
                        break computed;
                    }
                }
            }
            spec.layoutIntrinsics(layoutDirection);
            int minWidth = ConstraintsOps.minWidth(constraints);
            int maxWidth;
            // Without soft wrap and with overflow other than 2, or with no bounded max width, the
            // width starts unlimited.
            if (!softWrap && overflow != 2 || !ConstraintsOps.hasBoundedWidth(constraints)) {
                maxWidth = Integer.MAX_VALUE;
            } else {
                maxWidth = ConstraintsOps.maxWidth(constraints);
            }
            // softWrap false with overflow 2 limits the paragraph to one line; otherwise
            // spec.maxLines applies.
            int lineLimit = !softWrap && overflow == 2 ? 1 : maxLines;
            // When min and max differ, the width becomes the ceiled intrinsic max width clamped
            // into that range. For example, min 0 and max 300 give 181 for an intrinsic width of
            // 180.4, and 300 for an intrinsic width of 500.
            if (minWidth != maxWidth) {
                IntrinsicsInfo intrinsics = spec.intrinsics;
                if (intrinsics == null) {
                    ErrorReporter.reportError("layoutIntrinsics must be called first");
                    return null;
                }
                maxWidth = RangeOps.coerceIn(GlobalSnapshot.ceilToInt(intrinsics.getMaxWidth()), minWidth, maxWidth);
            }
            // Checked again because the branch above reads intrinsics only when min and max width
            // differ.
            IntrinsicsInfo intrinsics = spec.intrinsics;
            if (intrinsics == null) {
                ErrorReporter.reportError("layoutIntrinsics must be called first");
                return null;
            }
            // Min width and min height are 0, so the paragraph may be smaller than the incoming
            // constraints; its size is then passed through constrainSize with them.
            long paragraphConstraints = Property.makeConstraints(0, maxWidth, 0, ConstraintsOps.maxHeight(constraints));
            int specOverflow = spec.overflow;
            ParagraphLayout paragraph = new ParagraphLayout(intrinsics, paragraphConstraints, lineLimit, specOverflow);
            long size = ConstraintsMath.constrainSize(constraints, (long) GlobalSnapshot.ceilToInt(paragraph.width) << 32 | GlobalSnapshot.ceilToInt(paragraph.height) & 0xffffffffL);
            AnnotatedText text = spec.text;
            TextStyleSpec style = spec.style;
            List placeholders = spec.placeholders;
            int specMaxLines = spec.maxLines;
            boolean specSoftWrap = spec.softWrap;
            int specOverflowValue = spec.overflow;
            DensityInfo density = spec.density;
            FontResolver fontResolver = spec.fontResolver;
            LayoutInput input = new LayoutInput(text, style, placeholders, specMaxLines, specSoftWrap, specOverflowValue, density, layoutDirection, fontResolver, constraints);
            layout = new TextLayout(input, paragraph, size);
        }
        long layoutSize = layout.size;
        // Width is the high 32 bits of layout.size and height the low 32, which undoes the packing
        // above.
        Number width = (int) (layoutSize >> 32);
        Number height = (int) (layoutSize & 0xffffffffL);
        int widthValue = width.intValue();
        int heightValue = height.intValue();
        // Only a result unequal to the previous one is published. It is stored with the previous
        // coordinates kept and pendingLayout cleared, then passed to onLayout and to
        // updateTextLayout in that order.
        if (!Intrinsics.areEqual(previousLayout, layout)) {
            Coordinates coordinates = holder != null ? holder.coordinates : null;
            LayoutResultHolder newHolder = new LayoutResultHolder(layout, coordinates);
            state.layoutResultState.setValue(newHolder);
            state.pendingLayout = false;
            this.onLayout.invoke(layout);
            BackPressedHelper.updateTextLayout(state, this.cursor, this.format);
        }
        int firstLineHeight = this.switching_field == 1 ? GlobalSnapshot.ceilToInt(layout.paragraph.lineHeight(0)) : 0;
        // The minimum height is converted through density and stored on every pass, whether or not
        // the layout changed.
        float minHeight = this.density.toDp(firstLineHeight);
        state.minHeightState.setValue(new DpValue(minHeight));
        KeyValue[] baselines = new KeyValue[2];
        AlignmentKey first = Alignments.firstBaseline;
        // Both baselines are rounded to the nearest int and reported under the first and last
        // baseline keys.
        Integer firstValue = Math.round(layout.firstBaseline);
        baselines[0] = new KeyValue(first, firstValue);
        AlignmentKey last = Alignments.lastBaseline;
        Integer lastValue = Math.round(layout.lastBaseline);
        baselines[1] = new KeyValue(last, lastValue);
        return scope.layout(widthValue, heightValue, MapOps.mapOf(baselines), new IndexedCallback(20));
    }
}
