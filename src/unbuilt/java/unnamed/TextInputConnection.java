/*
 * Connects an editor's state to the platform InputMethodManager for one View. Start, stop, show
 * and hide requests become InputCommands in a pending pool. sendCommand schedules a
 * DispatchRunnable on a Choreographer-backed executor only while none is recorded, so several
 * requests share one dispatch. updateState copies the new EditorState to every live
 * EditorConnection and clears the cursor controller's layout data. It then either pushes selection
 * and composition to the IME or restarts input. updateLayout refills the controller's layout data
 * under the controller's lock.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TextInputConnection implements InputConnectionListener {
    public final View view;
    public final ImeBridge imeBridge;
    public final ChoreographerExecutor executor;
    public final CursorAnchorController cursorController;
    /**
     * Commands waiting for the scheduled dispatch; the backing array starts with 16 slots.
     */
    public final ThreadLocalPool pendingCommands;
    /**
     * sendCommand schedules a new dispatch only while this is null.
     */
    public DispatchRunnable dispatchRunnable;
    /**
     * Holds weak references to EditorConnections; every loop skips entries whose referent has been
     * collected.
     */
    public final ArrayList connections;
    public final LazyValue lazyInputValue;
    /**
     * Set by the four-argument startInput and cleared by stopInput.
     */
    public boolean inputActive;
    /**
     * Focused area in whole pixels, or null after stopInput.
     */
    public Rect focusedRect;
    public EditorState state;
    public ImeOptions imeOptions;
    public Function1 editCallback;
    public Function1 actionCallback;

    public TextInputConnection(View view, PositionCalculator positionCalculator) {
        ImeBridge bridge = new ImeBridge(view);
        Choreographer choreographer = Choreographer.getInstance();
        ChoreographerExecutor choreographerExecutor = new ChoreographerExecutor(choreographer, 2);
        this.view = view;
        this.imeBridge = bridge;
        this.executor = choreographerExecutor;
        this.editCallback = DefaultCallbacks.EDIT_NOOP;
        this.actionCallback = DefaultCallbacks.ACTION_NOOP;
        // The initial state is empty text with a zero selection.
        this.state = new EditorState(4, "", TextRange.ZERO);
        this.imeOptions = ImeOptions.DEFAULT;
        this.connections = new ArrayList();
        // Computed on first use, without synchronisation (LazyThreadSafetyMode.NONE).
        this.lazyInputValue = LazyFactory.lazy(LazyThreadSafetyMode.NONE, new InitializerFunction(this, 23));
        this.cursorController = new CursorAnchorController(positionCalculator, bridge);
        this.pendingCommands = new ThreadLocalPool(new InputCommand[16]);
    }

    /**
     * Every command is recorded, but dispatch is scheduled only when none is pending. For example,
     * startInput followed by showKeyboard before the dispatch runs shares one dispatch.
     */
    public final void sendCommand(InputCommand command) {
        this.pendingCommands.add(command);
        if (this.dispatchRunnable == null) {
            DispatchRunnable runnable = new DispatchRunnable(this, 11);
            this.executor.execute(runnable);
            this.dispatchRunnable = runnable;
        }
    }

    @Override
    public final void startInput() {
        sendCommand(InputCommand.StartInput);
    }

    @Override
    public final void updateLayout(EditorState editorState, PositionMapping mapping, TextLayout layout, LayoutTransform transform, BoundsRect innerBounds, BoundsRect outerBounds) {
        CursorAnchorController controller = this.cursorController;
        synchronized (controller.lock) {
            controller.state = editorState;
            controller.mapping = mapping;
            controller.layout = layout;
            controller.transform = transform;
            controller.innerBounds = innerBounds;
            controller.outerBounds = outerBounds;
            // The new layout is always stored. It is sent only when monitoring is on or an update
            // was requested.
            if (controller.monitorEnabled || controller.updateRequested) {
                controller.send();
            }
        }
    }

    @Override
    public final void showKeyboard() {
        sendCommand(InputCommand.ShowKeyboard);
    }

    @Override
    public final void stopInput() {
        // The callbacks are replaced with EDIT_STOPPED and ACTION_STOPPED, so later IME events no
        // longer reach the callbacks given to startInput.
        this.inputActive = false;
        this.editCallback = DefaultCallbacks.EDIT_STOPPED;
        this.actionCallback = DefaultCallbacks.ACTION_STOPPED;
        this.focusedRect = null;
        sendCommand(InputCommand.StopInput);
    }

    @Override
    public final void startInput(EditorState editorState, ImeOptions options, EditCallback onEdit, ActionCallback onAction) {
        // State, options and callbacks are stored before StartInput is queued, so the later
        // dispatch reads the new values.
        this.inputActive = true;
        this.state = editorState;
        this.imeOptions = options;
        this.editCallback = onEdit;
        this.actionCallback = onAction;
        sendCommand(InputCommand.StartInput);
    }

    @Override
    public final void updateState(EditorState previous, EditorState current) {
        // z is true when the selection or composition differs from the stored state, for example a
        // cursor moving from 3 to 5.
        boolean z = (TextRange.rangesEqual(this.state.selection, current.selection) && Checks.areEqual(this.state.composition, current.composition)) ? false : true;
        this.state = current;
        ArrayList arrayList = this.connections;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            EditorConnection connection = (EditorConnection) ((WeakReference) arrayList.get(i)).get();
            if (connection != null) {
                connection.state = current;
            }
        }
        CursorAnchorController controller = this.cursorController;
        // Layout data is cleared on every state change, so the controller holds none until
        // updateLayout supplies it again.
        synchronized (controller.lock) {
            controller.state = null;
            controller.mapping = null;
            controller.layout = null;
            controller.transform = LayoutTransforms.NONE;
            controller.innerBounds = null;
            controller.outerBounds = null;
        }
        // Differing states lead to either an in-place update or a restart. Equal states fall
        // through to the selection-only update below.
        if (!Checks.areEqual(previous, current)) {
            // The input is restarted when the text changed, or when only the composition changed.
            if (previous == null || (Checks.areEqual(previous.annotatedText.text, current.annotatedText.text) && (!TextRange.rangesEqual(previous.selection, current.selection) || Checks.areEqual(previous.composition, current.composition)))) {
                int size2 = arrayList.size();
                for (int i2 = 0; i2 < size2; i2++) {
                    EditorConnection connection2 = (EditorConnection) ((WeakReference) arrayList.get(i2)).get();
                    if (connection2 != null) {
                        EditorState currentState = this.state;
                        ImeBridge bridge = this.imeBridge;
                        // Only active connections are updated, and extracted text goes only to
                        // connections that are extracting.
                        if (connection2.active) {
                            connection2.state = currentState;
                            if (connection2.extracting) {
                                ((InputMethodManager) ((LazyValue) bridge.imm).getValue()).updateExtractedText((View) bridge.view, connection2.token, CoroutineUtils.toExtractedText(currentState));
                            }
                            TextRange composition = currentState.composition;
                            long j = currentState.selection;
                            // Composition bounds are -1 when there is no composition. For example,
                            // a caret at 2 with no composition gives updateSelection(view, 2, 2,
                            // -1, -1).
                            int f = composition != null ? TextRange.start(composition.packedValue) : -1;
                            TextRange composition2 = currentState.composition;
                            int e = composition2 != null ? TextRange.end(composition2.packedValue) : -1;
                            ((InputMethodManager) ((LazyValue) bridge.imm).getValue()).updateSelection((View) bridge.view, TextRange.start(j), TextRange.end(j), f, e);
                        }
                    }
                }
                return;
            }
            ImeBridge bridge2 = this.imeBridge;
            ((InputMethodManager) ((LazyValue) bridge2.imm).getValue()).restartInput((View) bridge2.view);
            return;
        }
        // Reached when previous equals current; the IME is told only if the selection or
        // composition differs from the stored state.
        if (z) {
            ImeBridge bridge3 = this.imeBridge;
            long j2 = current.selection;
            int f2 = TextRange.start(j2);
            int e2 = TextRange.end(j2);
            // this.state already holds current here, so these are the new composition bounds.
            TextRange composition3 = this.state.composition;
            int f3 = composition3 != null ? TextRange.start(composition3.packedValue) : -1;
            TextRange composition4 = this.state.composition;
            int e3 = composition4 != null ? TextRange.end(composition4.packedValue) : -1;
            ((InputMethodManager) ((LazyValue) bridge3.imm).getValue()).updateSelection((View) bridge3.view, f2, e2, f3, e3);
        }
    }

    @Override
    public final void hideKeyboard() {
        sendCommand(InputCommand.HideKeyboard);
    }

    @Override
    public final void notifyFocusedRect(BoundsRect bounds) {
        // Each edge is converted with roundToInt. The rect is stored even while connections exist,
        // so it stays available later.
        this.focusedRect = new Rect(DispatcherProvider.roundToInt(bounds.left), DispatcherProvider.roundToInt(bounds.top), DispatcherProvider.roundToInt(bounds.right), DispatcherProvider.roundToInt(bounds.bottom));
        // With no open connection, the view itself asks to show the rect. It passes a copy, so the
        // stored rect is not shared.
        if (this.connections.isEmpty()) {
            Rect rect = this.focusedRect;
            if (rect != null) {
                this.view.requestRectangleOnScreen(new Rect(rect));
            }
        }
    }
}
