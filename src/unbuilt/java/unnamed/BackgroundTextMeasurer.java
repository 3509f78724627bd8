/*
 * Measures text off the main path as a Runnable, inside a nested mutable snapshot taken from the
 * current one and wrapped in a platform trace section. The constructor only stores its six inputs.
 * run resolves the stored style against the stored context, builds a ReceiptLayoutBinding, and
 * computes its max and then its min intrinsic widths. Changes made during that pass are applied
 * and checked only when it finishes; if it throws, the nested snapshot is disposed without being
 * applied.
 */
package unnamed;

import android.os.Trace;

import java.util.List;

public final class BackgroundTextMeasurer implements Runnable {
    public final TextMeasureStyle composition;
    public final StyleContext snapshot;
    public final List measurables;
    public final StyledText measurementCache;
    public final DisplayScale measureScope;
    public final FontLoader measurePolicy;

    public BackgroundTextMeasurer(TextMeasureStyle textMeasureStyle, StyleContext styleContext, List list, StyledText styledText, DisplayScale displayScale, FontLoader fontLoader) {
        this.composition = textMeasureStyle;
        this.snapshot = styleContext;
        this.measurables = list;
        this.measurementCache = styledText;
        this.measureScope = displayScale;
        this.measurePolicy = fontLoader;
    }

    @Override
    public final void run() {
        Trace.beginSection("BackgroundTextMeasurement");
        try {
            SnapshotBase current = Snapshots.currentSnapshot();
            MutableSnapshotBase mutableBase = current instanceof MutableSnapshotBase ? (MutableSnapshotBase) current : null;
            MutableSnapshotBase nestedSnapshot;
            // Measuring is refused when the current snapshot is absent or not mutable, or when it
            // cannot supply a nested writable one.
            if (mutableBase == null || (nestedSnapshot = mutableBase.takeNestedMutableSnapshot(null, null)) == null) {
                throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot");
            }
            try {
                SnapshotBase previous = nestedSnapshot.makeCurrent();
                try {
                    TextMeasureStyle resolvedStyle = SnapshotMerger.resolveStyle(this.composition, this.snapshot);
                    // A null measurables list is replaced by the shared empty-list instance, so
                    // the binding always receives a list.
                    ReceiptLayoutBinding receiptLayoutBinding = new ReceiptLayoutBinding(this.measurementCache, resolvedStyle, this.measurables != null ? this.measurables : EmptyListHolder.INSTANCE, this.measureScope, this.measurePolicy);
                    receiptLayoutBinding.computeMaxIntrinsicWidth();
                    receiptLayoutBinding.computeMinIntrinsicWidth();
                } finally {
                    // Restoring in finally puts the previous snapshot back as current even when
                    // resolving or measuring throws.
                    SnapshotBase.restoreCurrent(previous);
                }
            } catch (Throwable error) {
                nestedSnapshot.dispose();
                throw error;
            }
            // The result of applying is checked before disposal, so a failed apply surfaces while
            // the snapshot still exists.
            nestedSnapshot.applyChanges().check();
            nestedSnapshot.dispose();
        } finally {
            // Ending the section in finally keeps the trace balanced on every path, including the
            // early throw.
            Trace.endSection();
        }
    }
}
