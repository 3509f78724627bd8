/*
 * Supplies the date and time fields of a calendar system by pairing each field type with the
 * duration unit it counts in, and builds instants by setting fields one after another onto a base
 * of 0. Value fields come from TimeValueFields and duration fields from TimeDurationFields. Each
 * value-field method calls the matching duration method instead of naming the unit directly. A
 * subclass that overrides a duration method, such as getHoursField, therefore changes every value
 * field built on that unit. The two epoch methods use only these getters, so they follow any such
 * override.
 */
package unnamed;

import java.io.Serializable;

public abstract class ChronologyBase extends CalendarSystem implements Serializable {

    @Override
    public TimeDurationField getErasField() {
        return TimeDurationFields.forType(TimeDurationType.ERAS);
    }

    // fixed year 1 and month 1, time of day zero
    @Override
    public long getEpochFromDay(int dayOfMonth) {
        // Each set call takes the instant returned by the previous one, so the fields build up
        // from 0L. With dayOfMonth 15 the result is year 1, month 1, day 15 at 00:00:00.000.
        long value = getYearField().set(1, 0L);
        value = getMonthOfYearField().set(1, value);
        value = getDayOfMonthField().set(dayOfMonth, value);
        value = getHourOfDayField().set(0, value);
        value = getMinuteOfHourField().set(0, value);
        value = getSecondOfMinuteField().set(0, value);
        return getMillisOfSecondField().set(0, value);
    }

    @Override
    public long getEpochFromDate(int year, int monthOfYear, int dayOfMonth, int millisOfDay) {
        // Unlike getEpochFromDay, the time of day is set in one step through the millis-of-day
        // field. For example, millisOfDay 3600000 places the result at 01:00:00.000 of the given
        // date.
        long value = getYearField().set(year, 0L);
        value = getMonthOfYearField().set(monthOfYear, value);
        value = getDayOfMonthField().set(dayOfMonth, value);
        return getMillisOfDayField().set(millisOfDay, value);
    }

    @Override
    public TimeValueField getHalfdayOfDayField() {
        return TimeValueFields.forType(TimeValueType.HALFDAY_OF_DAY, getHalfdaysField());
    }

    @Override
    public TimeDurationField getHalfdaysField() {
        return TimeDurationFields.forType(TimeDurationType.HALFDAYS);
    }

    @Override
    public TimeValueField getHourOfDayField() {
        // Hour of day, hour of halfday and both clockhour fields all count in getHoursField, so
        // overriding that one method changes all four.
        return TimeValueFields.forType(TimeValueType.HOUR_OF_DAY, getHoursField());
    }

    @Override
    public TimeValueField getHourOfHalfdayField() {
        return TimeValueFields.forType(TimeValueType.HOUR_OF_HALFDAY, getHoursField());
    }

    @Override
    public TimeDurationField getHoursField() {
        return TimeDurationFields.forType(TimeDurationType.HOURS);
    }

    @Override
    public TimeDurationField getMillisField() {
        return TimeDurationFields.forType(TimeDurationType.MILLIS);
    }

    @Override
    public TimeValueField getMillisOfDayField() {
        // Millis of day and millis of second share getMillisField; getEpochFromDate sets time
        // through the former.
        return TimeValueFields.forType(TimeValueType.MILLIS_OF_DAY, getMillisField());
    }

    @Override
    public TimeValueField getMillisOfSecondField() {
        return TimeValueFields.forType(TimeValueType.MILLIS_OF_SECOND, getMillisField());
    }

    @Override
    public TimeValueField getMinuteOfDayField() {
        return TimeValueFields.forType(TimeValueType.MINUTE_OF_DAY, getMinutesField());
    }

    @Override
    public TimeValueField getMinuteOfHourField() {
        return TimeValueFields.forType(TimeValueType.MINUTE_OF_HOUR, getMinutesField());
    }

    @Override
    public TimeDurationField getMinutesField() {
        return TimeDurationFields.forType(TimeDurationType.MINUTES);
    }

    @Override
    public TimeValueField getMonthOfYearField() {
        return TimeValueFields.forType(TimeValueType.MONTH_OF_YEAR, getMonthsField());
    }

    @Override
    public TimeDurationField getMonthsField() {
        return TimeDurationFields.forType(TimeDurationType.MONTHS);
    }

    @Override
    public TimeValueField getSecondOfDayField() {
        return TimeValueFields.forType(TimeValueType.SECOND_OF_DAY, getSecondsField());
    }

    @Override
    public TimeValueField getSecondOfMinuteField() {
        return TimeValueFields.forType(TimeValueType.SECOND_OF_MINUTE, getSecondsField());
    }

    @Override
    public TimeDurationField getSecondsField() {
        return TimeDurationFields.forType(TimeDurationType.SECONDS);
    }

    @Override
    public TimeValueField getWeekOfWeekyearField() {
        // Week of weekyear counts in weeks. Weekyear and weekyear of century count in weekyears, a
        // unit separate from years.
        return TimeValueFields.forType(TimeValueType.WEEK_OF_WEEKYEAR, getWeeksField());
    }

    @Override
    public TimeDurationField getWeeksField() {
        return TimeDurationFields.forType(TimeDurationType.WEEKS);
    }

    @Override
    public TimeValueField getWeekyearField() {
        return TimeValueFields.forType(TimeValueType.WEEKYEAR, getWeekyearsField());
    }

    @Override
    public TimeValueField getWeekyearOfCenturyField() {
        return TimeValueFields.forType(TimeValueType.WEEKYEAR_OF_CENTURY, getWeekyearsField());
    }

    @Override
    public TimeDurationField getCenturiesField() {
        return TimeDurationFields.forType(TimeDurationType.CENTURIES);
    }

    @Override
    public TimeDurationField getWeekyearsField() {
        return TimeDurationFields.forType(TimeDurationType.WEEKYEARS);
    }

    /**
     * Century of era counts in the centuries unit returned by getCenturiesField.
     */
    @Override
    public TimeValueField getCenturyOfEraField() {
        return TimeValueFields.forType(TimeValueType.CENTURY_OF_ERA, getCenturiesField());
    }

    @Override
    public TimeValueField getClockhourOfDayField() {
        return TimeValueFields.forType(TimeValueType.CLOCKHOUR_OF_DAY, getHoursField());
    }

    @Override
    public TimeValueField getYearField() {
        // Year, year of century and year of era all count in getYearsField. Both epoch methods set
        // the year first, through this field.
        return TimeValueFields.forType(TimeValueType.YEAR, getYearsField());
    }

    @Override
    public TimeValueField getClockhourOfHalfdayField() {
        return TimeValueFields.forType(TimeValueType.CLOCKHOUR_OF_HALFDAY, getHoursField());
    }

    @Override
    public TimeValueField getYearOfCenturyField() {
        return TimeValueFields.forType(TimeValueType.YEAR_OF_CENTURY, getYearsField());
    }

    @Override
    public TimeValueField getYearOfEraField() {
        return TimeValueFields.forType(TimeValueType.YEAR_OF_ERA, getYearsField());
    }

    @Override
    public TimeDurationField getYearsField() {
        return TimeDurationFields.forType(TimeDurationType.YEARS);
    }

    @Override
    public TimeValueField getDayOfMonthField() {
        // Day of month, day of week and day of year share getDaysField; getEpochFromDay sets only
        // the day-of-month field.
        return TimeValueFields.forType(TimeValueType.DAY_OF_MONTH, getDaysField());
    }

    @Override
    public TimeValueField getDayOfWeekField() {
        return TimeValueFields.forType(TimeValueType.DAY_OF_WEEK, getDaysField());
    }

    @Override
    public TimeValueField getDayOfYearField() {
        return TimeValueFields.forType(TimeValueType.DAY_OF_YEAR, getDaysField());
    }

    @Override
    public TimeDurationField getDaysField() {
        return TimeDurationFields.forType(TimeDurationType.DAYS);
    }

    @Override
    public TimeValueField getEraField() {
        // The era field counts in the eras unit from getErasField.
        return TimeValueFields.forType(TimeValueType.ERA, getErasField());
    }

    public ChronologyBase() {
        super(0);
    }
}
