/*
 * Runnable whose kind, fixed at construction, picks one deferred action to apply to its single
 * target object. Actions include applying content updates, showing the soft keyboard, rebuilding a
 * toolbar menu, releasing a timed wake lock after a timeout, and recording a move to the
 * background. Others start measurement upload components and fail an RPC task on timeout. The
 * general constructor takes any target and kind; the others set kind to 10, 12 or 15.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.io.IOException;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    /**
     * Typed as Object and cast per case, so a kind paired with the wrong target type throws
     * ClassCastException only when run.
     */
    public final Object target;

    public TaskRunnable2(final TaskOwner owner, final TaskPayload target) {
        this.kind = 10;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                PendingUpdate update = (PendingUpdate) target;
                ContentController controller = (ContentController) update.source.controller;
                UpdatePayload payload = update.payload;
                controller.applyUpdate(payload);
                return;
            }
            case 1: {
                ContentController controller = (ContentController) ((ControllerRef) target).controller;
                // The listener is notified only while the controller is not busy; otherwise the
                // change is silently dropped.
                if (!controller.busy) {
                    controller.listener.onChanged();
                    return;
                }
                return;
            }
            case 2: {
                SearchView.SearchAutoComplete view = (SearchView.SearchAutoComplete) target;
                // Shows the keyboard only when a request is pending, then clears the flag so a
                // repeated post does not show it again.
                if (view.mHasPendingShowSoftInputRequest) {
                    ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                    view.mHasPendingShowSoftInputRequest = false;
                    return;
                }
                return;
            }
            case 3: {
                ((StaggeredGridLayoutManager) target).checkForGaps();
                return;
            }
            case 4: {
                ((Toolbar) target).showOverflowMenu();
                return;
            }
            case 5: {
                final ToolbarMenuHost host = (ToolbarMenuHost) target;
                final Window.Callback callback = host.windowCallback;
                final Menu menu = host.getMenu();
                // Item-change dispatch is paused while the menu is cleared and refilled. The
                // finally block restarts it even if a callback throws.
                final DispatchingMenu dispatchingMenu = (DispatchingMenu) ((menu instanceof DispatchingMenu) ? menu : null);
                if (dispatchingMenu != null) {
                    dispatchingMenu.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    // onPreparePanel runs only if onCreatePanelMenu returned true. If either
                    // returns false, the menu is cleared and left empty.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                }
                finally {
                    if (dispatchingMenu != null) {
                        dispatchingMenu.startDispatchingItemsChanged();
                    }
                }
                return;
            }

            case 6: {
                ((ScheduledHandler) target).handle(0);
                return;
            }

            case 7: {
                ((ConnectionHandler) target).handlePending();
                return;
            }

            case 8: {
                final RemoteClient client = ((ConnectionHandler) ((ConnectionCallback) target).connection).client;
                // The reason text is the client's class name followed by " disconnecting because
                // it was signed out."
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            }

            case 9: {
                ((SignInCoordinator) target).callback.onFailed(new ConnectionOutcome(4));
                return;
            }

            case 10: {
                throw null;
            }

            case 11: {
                final TimedWakeLock wakeLock = (TimedWakeLock) target;
                final Object lock = wakeLock.lock;
                // Runs under the wake lock's own lock, so the held checks and the release cannot
                // interleave with other acquire or release calls.
                synchronized (lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", wakeLock.tag + " ** IS FORCE-RELEASED ON TIMEOUT **");
                        wakeLock.expireAcquisitions();
                        // If the lock is still held after expiring acquisitions, heldCount is set
                        // to 1 just before releaseLock, so the release runs with exactly one
                        // outstanding hold.
                        if (wakeLock.isHeld()) {
                            wakeLock.heldCount = 1;
                            wakeLock.releaseLock();
                        }
                    }
                }
                return;
            }

            case 12: {
                ((ServiceMonitor) target).service.processQueue();
                return;
            }

            case 13: {
                final GuardedTask task = (GuardedTask) target;
                // The delegate is completed while holding the task's lock, so completion is
                // serialized with other users of that lock.
                synchronized (task.lock) {
                    ((Completable) task.delegate).complete();
                }
                return;
            }

            case 14: {
                final BackgroundTransition transition = (BackgroundTransition) target;
                final BackgroundListener listener = transition.listener;
                final long timestamp = transition.timestampMillis;
                final long elapsed = transition.elapsedMillis;
                ((SessionMonitor) listener.session).assertWorkerThread();
                final SessionMonitor monitor = (SessionMonitor) listener.session;
                final EngagementTimer timer = monitor.timer;
                final MeasurementHub hub = (MeasurementHub) monitor.hub;
                final MeasurementLogger logger = hub.logger;
                MeasurementHub.checkLogger(logger);
                logger.verbose.log("Application going to the background");
                final MeasurementPrefs prefs = hub.prefs;
                MeasurementHub.checkPrefs(prefs);
                // The background flag is stored before the event is logged.
                prefs.inBackground.set(true);
                final Bundle bundle = new Bundle();
                // The timer is cancelled and the elapsed time recorded only when the feature check
                // is off.
                if (!hub.config.isFeatureEnabled()) {
                    ((ScheduledTask) timer.task).cancel();
                    timer.record(elapsed, false, false);
                }
                final EventLogger events = hub.events;
                MeasurementHub.checkEvents(events);
                // The background event "_ab" is logged with origin "auto", an empty bundle and the
                // transition's timestamp.
                events.logEvent(timestamp, bundle, "auto", "_ab");
                return;
            }

            case 15: {
                final MeasurementService service = (MeasurementService) target;
                // Each component is created, initialized and stored on the service in turn, so
                // each is in place before later steps and before processQueue runs.
                service.getScheduler().checkOnWorkerThread();
                service.networkObserver = new NetworkObserver(service);
                final LocalStore store = new LocalStore(service);
                store.initialize();
                service.store = store;
                final UploadSettings settings = service.getUploadSettings();
                final MeasurementHost host = service.host;
                ComposeUtils.checkNotNull(host);
                settings.host = host;
                final SessionStore sessionStore = new SessionStore(service);
                sessionStore.initialize();
                service.sessionStore = sessionStore;
                final UploadManager uploadManager = new UploadManager(service);
                uploadManager.initialize();
                service.uploadManager = uploadManager;
                final NetworkReporter reporter = new NetworkReporter(service, 1);
                reporter.initialize();
                service.networkReporter = reporter;
                final Uploader uploader = new Uploader(service);
                uploader.initialize();
                service.uploader = uploader;
                service.monitor = new ServiceMonitor(service);
                // A count mismatch is only logged, with both counts; startup still continues and
                // the service is marked initialized.
                if (service.componentsStarted != service.componentsExpected) {
                    service.getLogger().error.logWithArgs(service.componentsStarted, "Not all upload components initialized", service.componentsExpected);
                }
                service.initialized = true;
                service.getScheduler().checkOnWorkerThread();
                final LocalStore openedStore = service.store;
                MeasurementService.checkStoreReady(openedStore);
                openedStore.prepare();
                // The first-open time is written only while it is still 0, so later starts keep
                // the original value.
                if (service.sessionStore.firstOpenTime.get() == 0L) {
                    final StoredLong firstOpenTime = service.sessionStore.firstOpenTime;
                    service.getClock();
                    firstOpenTime.set(System.currentTimeMillis());
                }
                service.processQueue();
                return;
            }

            // Covers every kind not handled above. "No response" is logged only when
            // trySetException reports true.
            default: {
                if (((Callback4) target).trySetException(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                }
            }
        }
    }

    /**
     * General constructor: any target and kind, with the action chosen by the switch in run.
     */
    public TaskRunnable2(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 12, whose action calls processQueue on the monitor's service; the flag is not
     * stored.
     */
    public TaskRunnable2(final ServiceMonitor monitor, final boolean flag) {
        this.kind = 12;
        this.target = monitor;
    }

    /**
     * Fixes kind 15, the startup sequence; the marker is not stored.
     */
    public TaskRunnable2(final MeasurementService service, final InitMarker marker) {
        this.kind = 15;
        this.target = service;
    }
}
