/*
 * Runnable carrying a FetchHolder, a millisecond value and a type code. Type 0 stores the value as
 * the host ReportSession's timeout duration and logs it verbosely. Any other type applies the time
 * to the holder and then starts a data load with a fresh AtomicReference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SessionTask implements Runnable {

    public final int type;

    public final FetchHolder holder;
    public final long millis;

    public SessionTask(FetchHolder holder, long millis, int type) {
        this.type = type;
        this.holder = holder;
        this.millis = millis;
    }

    @Override
    public final void run() {
        int i = this.type;
        long j = this.millis;
        FetchHolder fetchHolder = this.holder;
        switch (i) {
            case 0:
                SessionPrefs prefs = ((ReportSession) fetchHolder.host).prefs;
                // The prefs and logger each pass their ReportSession check before they are used.
                ReportSession.checkPrefs(prefs);
                prefs.timeoutDuration.set(j);
                SessionLogger logger = ((ReportSession) fetchHolder.host).logger;
                ReportSession.checkLogger(logger);
                logger.verbose.log(j, "Session timeout duration set");
                return;
            default:
                // applyTime is called with true before the data load is started.
                fetchHolder.applyTime(j, true);
                ((ReportSession) fetchHolder.host).dataService().load(new AtomicReference());
                return;
        }
    }
}
