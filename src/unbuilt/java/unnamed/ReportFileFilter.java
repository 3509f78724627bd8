/*
 * Filename filter that hands each decision to one of two static predicates on
 * CrashlyticsReportPersistence, chosen by kind: 0 uses a, any other value uses c.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter implements FilenameFilter {
    public final int kind;

    public ReportFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File directory, String name) {
        switch (this.kind) {
            case 0:
                return CrashlyticsReportPersistence.a(directory, name);
            default:
                return CrashlyticsReportPersistence.c(directory, name);
        }
    }
}
