/*
 * Date-time field that reduces another field's value modulo a divisor, such as a year into its
 * year of century, while rounding and remainder calls pass straight to the wrapped field. Reported
 * values run from 0 to divisor minus 1, and set rebuilds the wrapped value by keeping its quotient
 * and swapping in the new remainder.
 */
package unnamed;

public final class DividedDateField extends DelegatedDateTimeField {
    public final DurationField durationField;
    public final int divisor;
    public final DurationField rangeField;

    public DividedDateField(WrappedDateTimeField wrappedDateTimeField, DurationField durationField) {
        // Year-of-century form: divisor 100, durations from the wrapped field, and the given field
        // used as the range.
        super(wrappedDateTimeField, DateTimeFieldType.YEAR_OF_CENTURY);
        this.rangeField = durationField;
        this.durationField = wrappedDateTimeField.getDurationField();
        this.divisor = 100;
    }

    public DividedDateField(DividedFieldConfig dividedFieldConfig, DurationField durationField, DateTimeFieldType dateTimeFieldType) {
        super(dividedFieldConfig.wrappedField, dateTimeFieldType);
        int divisor = dividedFieldConfig.divisor;
        this.divisor = divisor;
        this.durationField = durationField;
        this.rangeField = dividedFieldConfig.rangeField;
    }

    public DividedDateField(DividedFieldConfig dividedFieldConfig) {
        // Uses the wrapped field's own duration field and the type held in the config.
        this(dividedFieldConfig, dividedFieldConfig.wrappedField.getDurationField(), dividedFieldConfig.type);
    }

    @Override
    public final int get(long millis) {
        int value = this.wrappedField.get(millis);
        int divisor = this.divisor;
        // Floor modulo keeps negatives inside 0 to divisor minus 1: 1987 gives 87, -1 gives 99 + 0
        // = 99, and -150 gives 99 + (-49) = 50.
        if (value >= 0) {
            return value % divisor;
        }
        return ((divisor - 1) + ((value + 1) % divisor));
    }

    @Override
    public final DurationField getDurationField() {
        return this.durationField;
    }

    @Override
    public final int getMaximumValue() {
        return this.divisor - 1;
    }

    @Override
    public final int getMinimumValue() {
        return 0;
    }

    @Override
    public final DurationField getRangeDurationField() {
        return this.rangeField;
    }

    @Override
    public final long roundFloor(long millis) {
        return this.wrappedField.roundFloor(millis);
    }

    @Override
    public final long roundCeiling(long millis) {
        return this.wrappedField.roundCeiling(millis);
    }

    @Override
    public final long remainder(long millis) {
        return this.wrappedField.remainder(millis);
    }

    @Override
    public final long set(int value, long millis) {
        int divisor = this.divisor;
        // The value is checked against 0 to divisor minus 1 before the wrapped field is read.
        DispatcherProvider.verifyValueBounds(this, value, 0, divisor - 1);
        WrappedDateTimeField wrappedDateTimeField = this.wrappedField;
        int quotient = wrappedDateTimeField.get(millis);
        // The quotient is floor division of the wrapped value: 1987 gives 19, so setting 5 yields
        // 1905; -150 gives -149 / 100 - 1 = -2, so setting 50 yields -150 again.
        if (quotient >= 0) {
            quotient /= divisor;
        } else {
            quotient = ((quotient + 1) / divisor) - 1;
        }
        return wrappedDateTimeField.set((quotient * divisor) + value, millis);
    }
}
