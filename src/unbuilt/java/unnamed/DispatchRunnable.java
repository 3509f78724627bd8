/*
 * Runnable that bundles many small deferred tasks: the constructor stores a target object and an
 * id, and run casts the target to the type that id expects and performs one action on it. These
 * actions include restoring a scroll position, sending process pause and stop events, saving a
 * string queue to preferences, releasing a video surface, applying queued keyboard commands and
 * timing out a wake-lock intent. The caller must pair each id with the right target type, or the
 * cast in run throws ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import androidx.media3.ui.PlayerView;

import com.google.android.material.search.SearchBar;

import ir.dorravo.notification.ui.WebViewActivity;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArrayList;

import live.bodygram.android.view.home.path.PathFragment;
import live.bodygram.android.view.home.report.ReportFragment;
import live.bodygram.android.view.signin.SignInActivity;
import live.bodygram.android.view.splash.SplashActivity;
import live.bodygram.android.view.splash.intro.IntroActivity;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case in run; responseType is the target object that the case casts and acts on.
     */
    public final int id;
    public final Object responseType;

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                PathFragment pathFragment = (PathFragment) this.responseType;
                // Scrolling is best effort, failures are ignored
                try {
                    // A positive saved position is passed as both the x and the y of
                    // smoothScrollTo; zero or a negative value jumps to the bottom instead.
                    if (pathFragment.scrollPosition > 0) {
                        int position = pathFragment.scrollPosition;
                        ((ScrollView) pathFragment.binding.scrollView).smoothScrollTo(position, position);
                    } else {
                        ((ScrollView) pathFragment.binding.scrollView).fullScroll(View.FOCUS_DOWN);
                    }
                } catch (Exception e) {
                }
                return;
            case 1:
                ActiveCounter counter = (ActiveCounter) this.responseType;
                // Decremented with no lower bound here, so each run of this case must match an
                // earlier increment.
                counter.count -= 1;
                return;
            case 2:
                UpdateTarget updateTarget = (UpdateTarget) this.responseType;
                updateTarget.update();
                return;
            case 3:
                PlayerView playerView = (PlayerView) this.responseType;
                playerView.invalidate();
                return;
            case 4:
                ProcessLifecycleTracker tracker = (ProcessLifecycleTracker) this.responseType;
                EventRegistry registry = tracker.registry;
                // ON_STOP requires pauseSent, which this case sets just before sending ON_PAUSE.
                // For example, with no resumed and no started activities, both events go out in
                // that order in one run.
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true;
                    registry.handleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    registry.handleEvent(LifecycleEvent.ON_STOP);
                    tracker.stopSent = true;
                }
                return;
            // ... case 5 stands in ReportFragment.populateChartForButton (the chart's scroll to the newest month)
            case 6:
                DeferredUpdate deferredUpdate = (DeferredUpdate) this.responseType;
                DeferredUpdate.apply(deferredUpdate);
                return;
            case 7:
                SearchBar searchBar = (SearchBar) this.responseType;
                SearchBar.q(searchBar);
                return;
            case 8:
                ReceiptLayoutBinding receiptLayoutBinding = (ReceiptLayoutBinding) this.responseType;
                // Holding the queue's lock keeps it from changing during the join. Every item is
                // followed by the separator, so items a and b with separator ";" are stored as
                // "a;b;".
                synchronized ((ArrayDeque) receiptLayoutBinding.queue) {
                    SharedPreferences.Editor editor = ((SharedPreferences) receiptLayoutBinding.preferences).edit();
                    String key = (String) receiptLayoutBinding.key;
                    StringBuilder builder = new StringBuilder();
                    for (String item : (ArrayDeque<String>) receiptLayoutBinding.queue) {
                        builder.append(item);
                        builder.append((String) receiptLayoutBinding.separator);
                    }
                    // commit writes synchronously, so this thread blocks until the preferences are
                    // saved.
                    editor.putString(key, builder.toString()).commit();
                }
                return;
            case 9:
                VideoSurfaceHolder surfaceHolder = (VideoSurfaceHolder) this.responseType;
                Surface surface = surfaceHolder.surface;
                // Listeners are detached from the surface before the texture and the surface are
                // released.
                if (surface != null) {
                    for (SurfaceListener listener : (CopyOnWriteArrayList<SurfaceListener>) surfaceHolder.listeners) {
                        listener.target.setSurface(null);
                    }
                }
                SurfaceTexture surfaceTexture = surfaceHolder.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Clearing both fields makes a later run skip the null-checked releases instead of
                // releasing the same objects twice.
                surfaceHolder.surfaceTexture = null;
                surfaceHolder.surface = null;
                return;
            case 10:
                // The splash routing stands in SplashActivity.route.
                return;
            case 11:
                TextInputController inputController = (TextInputController) this.responseType;
                ReportModule reportModule = inputController.inputModule;
                inputController.pendingRestart = null;
                ObjectVector commands = inputController.commandQueue;
                View view = inputController.view;
                // When another text editor has focus, the queued commands are dropped unapplied
                // and this view's input is left alone.
                if (!view.isFocused()) {
                    View focused = view.getRootView().findFocus();
                    if (focused != null && focused.onCheckIsTextEditor()) {
                        commands.clear();
                        return;
                    }
                }
                Object[] content = commands.content;
                int size = commands.size;
                Boolean startInput = null;
                Boolean showKeyboard = null;
                // Commands are folded in order, and later ones override earlier ones. For example,
                // ordinal 0 followed by a visibility command other than ShowKeyboard leaves
                // startInput TRUE and showKeyboard FALSE.
                for (int i = 0; i < size; i++) {
                    InputCommand command = (InputCommand) content[i];
                    int ordinal = command.ordinal();
                    if (ordinal == 0) {
                        startInput = Boolean.TRUE;
                        showKeyboard = startInput;
                    } else if (ordinal == 1) {
                        startInput = Boolean.FALSE;
                        showKeyboard = startInput;
                    } else if (ordinal == 2 || ordinal == 3) {
                        // Keyboard visibility changes are ignored once input was stopped
                        if (!dj2.d(startInput, Boolean.FALSE)) {
                            showKeyboard = command == InputCommand.ShowKeyboard;
                        }
                    } else {
                        // An unknown ordinal reports an error and returns before clear, so the
                        // queued commands stay in place.
                        ErrorReporter.report();
                        return;
                    }
                }
                commands.clear();
                // When starting, input is restarted before the keyboard is shown; when stopping,
                // it is restarted after the keyboard is hidden.
                if (dj2.d(startInput, Boolean.TRUE)) {
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            ((LazyValue) reportModule.inputMethodManager).getValue();
                    View view2 = (View) reportModule.view;
                    inputMethodManager.restartInput(view2);
                }
                if (showKeyboard != null) {
                    if (showKeyboard.booleanValue()) {
                        ((SoftKeyboard) ((ControllerRef) reportModule.keyboardController).controller).show();
                    } else {
                        ((SoftKeyboard) ((ControllerRef) reportModule.keyboardController).controller).hide();
                    }
                }
                if (dj2.d(startInput, Boolean.FALSE)) {
                    InputMethodManager inputMethodManager2 = (InputMethodManager)
                            ((LazyValue) reportModule.inputMethodManager).getValue();
                    View view3 = (View) reportModule.view;
                    inputMethodManager2.restartInput(view3);
                }
                return;
            case 12:
                WakeLockIntentTask intentTask = (WakeLockIntentTask) this.responseType;
                // After logging, the task's completion is finished with null so that anything
                // waiting on it can continue.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + intentTask.intent.getAction() + " Releasing WakeLock.");
                intentTask.completion.complete(null);
                return;
            case 13:
                ViewModelProviderHelper viewModelProviderHelper = (ViewModelProviderHelper) this.responseType;
                ((TaskQueue) viewModelProviderHelper.taskQueue).enqueue(new IndexedRunnable(viewModelProviderHelper, 29));
                return;
            case 14:
                ir.dorravo.notification.ui.b.a((WebViewActivity) this.responseType);
                return;
            default:
                ir.dorravo.notification.view.l.a((ir.dorravo.notification.view.l) this.responseType);
                return;
        }
    }

    public DispatchRunnable(Object obj, int i) {
        this.id = i;
        this.responseType = obj;
    }
}
