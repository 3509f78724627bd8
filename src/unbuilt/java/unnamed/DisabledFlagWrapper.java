/*
 * A SessionBase built from a ReportSession whose isEnabled always returns false.
 */
package unnamed;

public final class DisabledFlagWrapper extends SessionBase {
    public DisabledFlagWrapper(ReportSession reportSession) {
        super(reportSession);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}
