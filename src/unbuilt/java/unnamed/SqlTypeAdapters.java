/*
 * Checks once, at class load, whether java.sql.Date can be loaded, and records the answer in
 * supportsSqlTypes. If it can, two SqlTypeFactory instances are built with kinds 0 and 1, and
 * three adapters are taken from Gson's sql package. Otherwise all five stay null, so readers must
 * check supportsSqlTypes or test for null before use.
 */
package unnamed;

import java.sql.Date;
import java.sql.Timestamp;

/** Date types and adapter factories for java.sql types, all null when java.sql is unavailable. */
public abstract class SqlTypeAdapters {

    public static final boolean supportsSqlTypes;
    public static SqlTypeFactory timestampFactory;
    public static AdapterFactory timeAdapter;
    public static SqlTypeFactory dateFactory;
    public static AdapterFactory dateAdapter;
    public static AdapterFactory timestampAdapter;

    static {
        boolean supported = false;
        try {
            // Only ClassNotFoundException is caught; any error raised while loading, such as a
            // linkage error, escapes the static block.
            Class.forName("java.sql.Date");
            supported = true;
        } catch (ClassNotFoundException e) {
            // java.sql is not available on this platform
        }
        supportsSqlTypes = supported;
        if (supportsSqlTypes) {
            dateFactory = new SqlTypeFactory(Date.class, 0);
            timestampFactory = new SqlTypeFactory(Timestamp.class, 1);
            dateAdapter = com.google.gson.internal.sql.a.c;
            timeAdapter = com.google.gson.internal.sql.a.d;
            timestampAdapter = com.google.gson.internal.sql.a.e;
        } else {
            dateFactory = null;
            timestampFactory = null;
            dateAdapter = null;
            timeAdapter = null;
            timestampAdapter = null;
        }
    }
}
