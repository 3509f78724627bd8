/*
 * Gregorian calendar arithmetic with one shared instance for each pair of time zone and minimum
 * days in the first week. getInstance caches a seven-slot array per zone and fills its slots
 * lazily. A non-UTC instance wraps the UTC instance with the same minimum days in a
 * ZonedChronology, so that UTC instance is created first. The leap-year rule, the average
 * durations and the first-day-of-year calculation supply the year arithmetic to the base
 * chronology.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class GregorianChronology extends BasicChronology {
    /**
     * Declared before gregorianUtc, so the map already exists when the static initializer of
     * gregorianUtc calls getInstance.
     */
    public static final ConcurrentHashMap chronologyCache = new ConcurrentHashMap<>();
    public static final GregorianChronology gregorianUtc = getInstance(DateTimeZone.UTC, 4);

    @Override
    public final boolean isLeapYear(int year) {
        // A year is leap when divisible by 4, except multiples of 100 that are not multiples of
        // 400: 8 and 400 are leap, 100 is not. The bit test also works for negative years.
        return (year & 3) == 0 && (year % 100 != 0 || year % 400 == 0);
    }

    @Override
    public final Chronology withUtc() {
        return gregorianUtc;
    }

    public static GregorianChronology getInstance(DateTimeZone zone, int minDays) {
        if (zone == null) {
            zone = DateTimeZone.getDefault();
        }

        GregorianChronology[] chrono = (GregorianChronology[]) chronologyCache.get(zone);
        if (chrono == null) {
            chrono = new GregorianChronology[7];
            // When two threads race, putIfAbsent keeps the first array and the other thread adopts
            // it, so all callers share one array per zone.
            GregorianChronology[] oldChrono = (GregorianChronology[])chronologyCache.putIfAbsent(zone, chrono);
            if (oldChrono != null) {
                chrono = oldChrono;
            }
        }

        GregorianChronology gchrono;
        try {
            // Valid minDays runs from 1 to 7 and maps to slot minDays - 1; any other value throws,
            // and the catch turns that into an error naming the bad value.
            gchrono = chrono[minDays - 1];
        } catch (ArrayIndexOutOfBoundsException outOfBounds) {
            ErrorReporter.throwIllegalArgumentMessage(PartIdFormatter.concat(minDays, "Invalid min days in first week: "));
            return null;
        }

        if (gchrono == null) {
            GregorianChronology oldGchrono;
            // Rechecks the slot under the array's lock, so concurrent callers create at most one
            // instance per slot.
            synchronized(chrono) {
                oldGchrono = chrono[minDays - 1];
                if (oldGchrono == null) {
                    GregorianChronology gchrono2;
                    if (zone == DateTimeZone.UTC) {
                        gchrono2 = new GregorianChronology((ZonedChronology) null, minDays);
                    } else {
                        gchrono2 = getInstance(DateTimeZone.UTC, minDays);
                        gchrono2 = new GregorianChronology(ZonedChronology.getInstance(gchrono2, zone), minDays);
                    }

                    oldGchrono = gchrono2;
                    chrono[minDays - 1] = oldGchrono;
                }
            }

            return oldGchrono;
        }

        return gchrono;
    }

    @Override
    public final Chronology withZone(DateTimeZone zone) {
        if (zone == null) {
            zone = DateTimeZone.getDefault();
        }

        if (zone == this.getZone()) {
            return this;
        } else {
            // Asks for minimum days 4 whatever this instance uses.
            return getInstance(zone, 4);
        }
    }

    public GregorianChronology(ZonedChronology base, int minDaysInFirstWeek) {
        super(base, minDaysInFirstWeek);
    }

    @Override
    public final int getMinYear() {
        return -292275054;
    }

    @Override
    public final int getMaxYear() {
        return 292278993;
    }

    @Override
    public final long getApproxMaxMillis() {
        return 31083597720000L;
    }

    @Override
    public final void assemble(FieldSet assembler) {
        // Only a chronology without a base assembles its own fields.
        if (this.base == null) {
            super.assemble(assembler);
        }

    }

    @Override
    public final long getAverageMillisPerYear() {
        // 365.2425 days times 86400000 ms per day; the month and half-year figures are this value
        // divided by 12 and by 2.
        return 31556952000L;
    }

    @Override
    public final long getAverageMillisPerMonth() {
        return 2629746000L;
    }

    @Override
    public final long getAverageMillisPerHalfYear() {
        return 15778476000L;
    }

    @Override
    public final long calculateFirstDayOfYearMillis(int year) {
        // The leap count is multiples of 4, less multiples of 100, plus multiples of 400, up to
        // and including the year. A leap year's own extra day falls after its first day, hence the
        // decrement. For 1970: 1970/100 = 19, count 492 - 19 + 4 = 477, not a leap year, so
        // (1970*365 + 477 - 719527) * 86400000 = 0. Negative years round with +3 instead.
        int leapYears = year / 100;
        int leapDays;
        if (year < 0) {
            leapDays = (year + 3 >> 2) - leapYears + (leapYears + 3 >> 2) - 1;
        } else {
            leapYears = (year >> 2) - leapYears + (leapYears >> 2);
            if (isLeapYear(year)) {
                --leapYears;
            }

            leapDays = leapYears;
        }

        leapYears = leapDays;
        // The year is widened to long before multiplying, so extreme years do not overflow int.
        return ((long)year * 365L + (long)(leapYears - 719527)) * (long)86400000;
    }
}
