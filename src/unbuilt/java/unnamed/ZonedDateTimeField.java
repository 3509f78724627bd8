/*
 * Adapts a precise duration field so that adding and subtracting happen in local time for a zone.
 * Each operation converts the instant to local time by adding the zone offset, applies the
 * duration field, then converts back. Fields shorter than 12 hours reuse the starting offset.
 * Longer ones look up the offset again at the result, so a transition crossed by the operation is
 * taken into account.
 */
package unnamed;

public final class ZonedDateTimeField extends FieldBase {

    public final DurationSource durationField;
    public final boolean isSubDay;
    public final ZoneOffsets zone;

    public ZonedDateTimeField(DurationSource durationField, ZoneOffsets dateTimeZone) {
        super(durationField.getType());
        if (!durationField.isPrecise()) {
            ArgumentChecks.fail();
            throw null;
        }
        this.durationField = durationField;
        // 43200000 ms is 12 hours, so a 1-hour field counts as sub-day and a 1-day field does not.
        this.isSubDay = durationField.getUnitMillis() < 43200000L;
        this.zone = dateTimeZone;
    }

    @Override
    public final long add(int i, long j) {
        int offsetFromUtc = getOffsetFromUtc(j);
        long jAdd = this.durationField.add(i, j + offsetFromUtc);
        // Example: for a sub-day field with offset +3600000, the amount is added to the local
        // value and that same 3600000 is then subtracted from the result.
        return jAdd - (!this.isSubDay ? getOffsetToUtc(jAdd) : offsetFromUtc);
    }

    @Override
    public final long subtract(long j, long j2) {
        int offsetFromUtc = getOffsetFromUtc(j);
        long jSubtract = this.durationField.subtract(j + offsetFromUtc, j2);
        return jSubtract - (!this.isSubDay ? getOffsetToUtc(jSubtract) : offsetFromUtc);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ZonedDateTimeField)) {
            return false;
        }
        ZonedDateTimeField zonedDateTimeField = (ZonedDateTimeField) obj;
        return this.durationField.equals(zonedDateTimeField.durationField) && this.zone.equals(zonedDateTimeField.zone);
    }

    @Override
    public final int hashCode() {
        return this.durationField.hashCode() ^ this.zone.hashCode();
    }

    @Override
    public final long getUnitMillis() {
        return this.durationField.getUnitMillis();
    }

    @Override
    public final boolean isFixed() {
        boolean zIsFixed;
        // A sub-day field does not depend on whether the zone is fixed, because its add and
        // subtract always reuse the starting offset.
        if (this.isSubDay) {
            zIsFixed = this.durationField.isFixed();
        } else {
            zIsFixed = this.durationField.isFixed() && this.zone.isFixed();
        }
        return zIsFixed;
    }

    public final int getOffsetFromUtc(long j) {
        int offsetFromLocal = this.zone.getOffset(j);
        // The sum overflowed when its sign differs from j while j and the offset share a sign. In
        // that case a warning is logged and the offset is treated as 0.
        if (((j + offsetFromLocal) ^ j) < 0 && (offsetFromLocal ^ j) >= 0) {
            Logger4.warn("Adding time zone offset caused overflow");
            return 0;
        }
        return offsetFromLocal;
    }

    public final int getOffsetToUtc(long j) {
        int offset = this.zone.getOffsetFromLocal(j);
        // For subtraction, overflow needs j and the offset to have opposite signs and the
        // difference to flip j's sign. Then a warning is logged and 0 is used.
        if (((j - offset) ^ j) < 0 && (j ^ offset) < 0) {
            Logger4.warn("Subtracting time zone offset caused overflow");
            return 0;
        }
        return offset;
    }
}
