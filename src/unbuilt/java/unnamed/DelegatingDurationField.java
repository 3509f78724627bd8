/*
 * Duration field that forwards adding and differencing to a wrapped ImpreciseField and takes its
 * unit length from that field. It always reports itself as not precise.
 */
package unnamed;

public final class DelegatingDurationField extends DurationFieldBase {
    public final ImpreciseField delegate;

    public DelegatingDurationField(ImpreciseField zoneOffsetTransition, DurationKind kind) {
        super(kind);
        this.delegate = zoneOffsetTransition;
    }

    @Override
    public final long add(int i, long j) {
        return this.delegate.addValue(i, j);
    }

    @Override
    public final long difference(long j, long j2) {
        return this.delegate.differenceOf(j, j2);
    }

    @Override
    public final long unitMillis() {
        // Unit length is read straight from the delegate's field, not computed here.
        return this.delegate.unitLength;
    }

    @Override
    public final boolean isPrecise() {
        return false;
    }
}
