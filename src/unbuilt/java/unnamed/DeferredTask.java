/*
 * Runs one of three deferred actions on its target, chosen by kind. Kind 0 only clears enabled.
 * Kind 1 arms a delayed controller. Any other kind stores enabled as a session's default
 * data-collection setting, logs how that compares with the effective state and then reapplies
 * collection.
 */
package unnamed;

import androidx.media3.ui.AspectRatioFrameLayout;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public boolean enabled;

    /**
     * kind chooses which branch of run executes and fixes the type that target is cast to there.
     */
    public DeferredTask(Object target, boolean enabled, int kind) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                {
                    enabled = false;
                    int frameConstant = AspectRatioFrameLayout.d;
                    return;
                }
            case 1:
                {
                    DelayedController controller = (DelayedController) ((ControllerOwner) this.target).controller;
                    // Only an enabled task marks the controller pending, and its timer starts only
                    // when a positive delay is set; scheduled is cleared either way.
                    if (enabled) {
                        controller.pending = true;
                        if (controller.delayMs > 0L) {
                            CountdownTimer timer = controller.timer;
                            // The cancelled flag is reset before start, so a timer cancelled
                            // earlier runs again.
                            timer.cancelled = false;
                            timer.start();
                        }
                    }
                    controller.scheduled = false;
                    return;
                }
            default:
                {
                    // The effective state is captured before the default is overwritten, so it can
                    // be compared with the state afterwards.
                    boolean wasEnabled = ((ReportSession) ((SessionSettings) this.target).session).isCollectionEnabled();
                    ReportSession session = (ReportSession) ((SessionSettings) this.target).session;
                    // A default that was never set counts as false here.
                    boolean previousDefault = session.defaultCollectionEnabled != null && session.defaultCollectionEnabled;
                    ((ReportSession) ((SessionSettings) this.target).session).defaultCollectionEnabled = enabled;
                    // Writing the same default again is logged as information, but the checks
                    // below still run.
                    if (previousDefault == enabled) {
                        Logger logger = ((ReportSession) ((SessionSettings) this.target).session).logger;
                        ReportSession.checkInitialized(logger);
                        logger.info.log(enabled, "Default data collection state already set to");
                    }
                    Logger logger;
                    // When the effective state changed, a warning is logged only if it now
                    // disagrees with the stored default; when it did not change, the warning is
                    // always logged.
                    if (((ReportSession) ((SessionSettings) this.target).session).isCollectionEnabled() != wasEnabled) {
                        boolean nowEnabled = ((ReportSession) ((SessionSettings) this.target).session).isCollectionEnabled();
                        ReportSession updated = (ReportSession) ((SessionSettings) this.target).session;
                        if (nowEnabled != (updated.defaultCollectionEnabled != null && updated.defaultCollectionEnabled.booleanValue())) {
                            logger = ((ReportSession) ((SessionSettings) this.target).session).logger;
                            ReportSession.checkInitialized(logger);
                            logger.warning.logWithExtra(enabled, "Default data collection is different than actual status", wasEnabled);
                        }
                    } else {
                        logger = ((ReportSession) ((SessionSettings) this.target).session).logger;
                        ReportSession.checkInitialized(logger);
                        logger.warning.logWithExtra(enabled, "Default data collection is different than actual status", wasEnabled);
                    }
                    ((SessionSettings) this.target).applyDataCollection();
                    return;
                }
        }
    }

    /**
     * Builds a kind 0 task, leaving enabled at its default of false.
     */
    public DeferredTask(AspectRatioFrameLayout target) {
        this.kind = 0;
        this.target = target;
    }
}
