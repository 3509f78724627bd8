/*
 * Defines five measurement test flags whose defaults are false, -3.0, -2, -1 and "---". All are
 * built from one TypedHolder based on the URI from FlagSource.getUri when the class loads.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementTestFlags {
    public static final FlagSpec booleanFlag;
    public static final FlagSpec doubleFlag;
    public static final FlagSpec intFlag;
    public static final FlagSpec longFlag;
    public static final FlagSpec stringFlag;

    static {
        final Uri uri = FlagSource.getUri();
        final TypedHolder typedHolder = new TypedHolder(uri, false, true);
        booleanFlag = typedHolder.newBooleanSpec("measurement.test.boolean_flag", false);
        doubleFlag = new FlagSpec(typedHolder, "measurement.test.double_flag", -3.0, 2);
        // newLongSpec takes the default before the name, the reverse of newBooleanSpec; the int
        // flag is held as a long spec.
        intFlag = typedHolder.newLongSpec(-2L, "measurement.test.int_flag");
        longFlag = typedHolder.newLongSpec(-1L, "measurement.test.long_flag");
        stringFlag = new FlagSpec(typedHolder, "measurement.test.string_flag", "---", 3);
    }
}
