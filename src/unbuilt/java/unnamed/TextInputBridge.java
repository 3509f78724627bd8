/*
 * Connects a text field's input node to the platform input method through a LegacyTextSession.
 * startInput and stopInput both go through launchSession, which starts a coroutine on the attached
 * TextInputModifierNode and keeps it in inputJob; dispose cancels that job and resets the event
 * buffer. While a session exists, onStateChanged, updateState and updateBoundingBox push editor
 * values, layout data and focus bounds into it and notify the InputMethodManager, and without a
 * session they do nothing. modifierNode must be set before sessions can launch or the keyboard can
 * be shown or hidden, and unregisterModifier clears it.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.ExtractedText;

import java.lang.ref.WeakReference;

public final class TextInputBridge implements PlatformTextInput {
    /**
     * Null before a node is assigned and after unregisterModifier; while it is null,
     * launchSession, startInputMethod and stopInputMethod do nothing.
     */
    public TextInputModifierNode modifierNode;
    public LaunchedJob inputJob;
    public LegacyTextSession legacySession;
    public InputEventBuffer inputEvents;

    @Override
    public final void startInput(Cursor2 cursor2, ImeOptionsHolder imeOptionsHolder, KeyEventHandler keyEventHandler, SessionCallback sessionCallback) {
        // stopInput takes the same path with a null action, so both replace inputJob with a new
        // coroutine on the node.
        launchSession(new StartInputAction(
                cursor2,
                this,
                imeOptionsHolder,
                keyEventHandler,
                sessionCallback,
                1));
    }

    @Override
    public final void stopInput() {
        launchSession(null);
    }

    @Override
    public final void onStateChanged(Cursor2 cursor2, Cursor2 cursor22) {
        LegacyTextSession sVar = this.legacySession;
        if (sVar != null) {
            // The comparison is with the session's previous value rather than cursor2, so
            // needUpdateSelection is true when the selection or composition changed since the
            // session last stored a value.
            boolean selectionUnchanged = SelectionRange.isEqual(sVar.value.selection, cursor22.selection);
            boolean needUpdateSelection = !(selectionUnchanged && Intrinsics.areEqual(sVar.value.composition, cursor22.composition));
            sVar.value = cursor22;
            // Each live connection gets the new value; entries whose weak reference was cleared
            // are skipped but not removed.
            int size = sVar.connections.size();
            for (int i = 0; i < size; i++) {
                TrackedInputConnection connection = (TrackedInputConnection) ((WeakReference) sVar.connections.get(i)).get();
                if (connection != null) {
                    connection.value = cursor22;
                }
            }
            SessionState sessionState = sVar.sessionState;
            // The cached layout data described the old value, so it is cleared under the state
            // lock until updateState supplies fresh data.
            synchronized (sessionState.lock) {
                sessionState.value = null;
                sessionState.mapping = null;
                sessionState.layout = null;
                sessionState.innerBounds = null;
                sessionState.outerBounds = null;
            }
            // Equal old and new values mean only the selection or composition may need reporting,
            // and this branch does not restart input.
            if (Intrinsics.areEqual(cursor2, cursor22)) {
                if (needUpdateSelection) {
                    ImeManager imeManager = sVar.imeManager;
                    int selectionStart = SelectionRange.getMin(cursor22.selection);
                    int selectionEnd = SelectionRange.getMax(cursor22.selection);
                    SelectionRange composition = sVar.value.composition;
                    // Without a composition, both composition ends are reported as -1.
                    int compositionStart = composition != null ? SelectionRange.getMin(composition.packed) : -1;
                    SelectionRange composition2 = sVar.value.composition;
                    int compositionEnd = composition2 != null ? SelectionRange.getMax(composition2.packed) : -1;
                    imeManager.getInputMethodManager().updateSelection((View) imeManager.view, selectionStart, selectionEnd, compositionStart, compositionEnd);
                }
            } else {
                // A text change, or a composition change with the same selection, needs a full restart.
                if (cursor2 != null && (!Intrinsics.areEqual(cursor2.annotatedText.text, cursor22.annotatedText.text)
                        || SelectionRange.isEqual(cursor2.selection, cursor22.selection) && !Intrinsics.areEqual(cursor2.composition, cursor22.composition))) {
                    ImeManager imeManager = sVar.imeManager;
                    imeManager.getInputMethodManager().restartInput((View) imeManager.view);
                    return;
                }
                // Other changes reach this loop, for example a selection moving from 2 to 4 in
                // unchanged text, and so does a null cursor2. Each active connection then gets the
                // value, extracted text if it asked to monitor it, and a selection update.
                int count = sVar.connections.size();
                for (int i = 0; i < count; i++) {
                    TrackedInputConnection connection = (TrackedInputConnection) ((WeakReference) sVar.connections.get(i)).get();
                    if (connection != null) {
                        Cursor2 value = sVar.value;
                        ImeManager imeManager = sVar.imeManager;
                        if (connection.active) {
                            connection.value = value;
                            if (connection.monitorExtractedText) {
                                int token = connection.extractedTextToken;
                                ExtractedText text = ExtractedTextHelper.toExtractedText(value);
                                imeManager.getInputMethodManager().updateExtractedText((View) imeManager.view, token, text);
                            }
                            SelectionRange composition = value.composition;
                            long selection = value.selection;
                            int compositionStart = composition != null ? SelectionRange.getMin(composition.packed) : -1;
                            SelectionRange composition2 = value.composition;
                            int compositionEnd = composition2 != null ? SelectionRange.getMax(composition2.packed) : -1;
                            int selectionStart = SelectionRange.getMin(selection);
                            int selectionEnd = SelectionRange.getMax(selection);
                            imeManager.getInputMethodManager().updateSelection((View) imeManager.view, selectionStart, selectionEnd, compositionStart, compositionEnd);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void updateState(Cursor2 cursor2, ImageFormat imageFormat, ImeOptions imeOptions, TextLayout textLayout, FloatRect floatRect, FloatRect floatRect2) {
        LegacyTextSession sVar = this.legacySession;
        if (sVar != null) {
            SessionState sessionState = sVar.sessionState;
            synchronized (sessionState.lock) {
                // All six values are stored even when nothing is sent, so a later monitoring or
                // immediate request can use them; update runs inside the lock only when one of
                // those flags is set.
                sessionState.value = cursor2;
                sessionState.mapping = imageFormat;
                sessionState.layout = imeOptions;
                sessionState.innerBounds = floatRect;
                sessionState.outerBounds = floatRect2;
                if (sessionState.monitorEnabled || sessionState.immediateRequested) {
                    sessionState.update();
                }
            }
        }
    }

    @Override
    public final void updateBoundingBox(FloatRect floatRect) {
        LegacyTextSession sVar = this.legacySession;
        if (sVar != null) {
            // Each edge is rounded on its own; for example, left 10.4 and right 20.6 become 10 and
            // 21.
            Rect rect = new Rect(ColorModelOps.roundToInt(floatRect.left), ColorModelOps.roundToInt(floatRect.top), ColorModelOps.roundToInt(floatRect.right), ColorModelOps.roundToInt(floatRect.bottom));
            sVar.focusedRect = rect;
            // The view is asked to bring the rectangle on screen only while no input connection is
            // registered, and it gets a copy so the stored focusedRect is not the object handed
            // over.
            if (sVar.connections.isEmpty()) {
                Rect rect2 = sVar.focusedRect;
                if (rect2 != null) {
                    sVar.view.requestRectangleOnScreen(new Rect(rect2));
                }
            }
        }
    }

    @Override
    public final void startInputMethod() {
        InputMethodHandle aVar;
        TextInputModifierNode tiModifierNode = this.modifierNode;
        // Shows the keyboard through the node's current keyboardController value; a missing node
        // or controller turns this into a silent no-op, and stopInputMethod hides it the same way.
        if (tiModifierNode != null && (aVar = (InputMethodHandle) SessionUtils.currentValueOf(tiModifierNode, TextInputKeys.keyboardController)) != null) {
            ((InputMethodCallback) aVar).show();
        }
    }

    @Override
    public final void stopInputMethod() {
        InputMethodHandle aVar;
        TextInputModifierNode tiModifierNode = this.modifierNode;
        if (tiModifierNode != null && (aVar = (InputMethodHandle) SessionUtils.currentValueOf(tiModifierNode, TextInputKeys.keyboardController)) != null) {
            ((InputMethodCallback) aVar).hide();
        }
    }

    @Override
    public final void dispose() {
        CoroutineJob jobVar = this.inputJob;
        if (jobVar != null) {
            // The job is cancelled before the field is cleared, so a later launchSession starts
            // with no job.
            jobVar.cancel(null);
        }
        this.inputJob = null;
        // getInputEvents may create the buffer at this point when FeatureFlags.enabled is set and
        // none existed yet.
        InputEventFlow events = getInputEvents();
        if (events != null) {
            InputEventBuffer yVar = (InputEventBuffer) events;
            synchronized (yVar) {
                // The indices are recomputed under the buffer's lock from its start index and
                // sizes; with start 5, bufferSize 2 and queueSize 1 the call receives 7,
                // collectorIndex, 7 and 8.
                yVar.resetIndices(yVar.getStartIndex() + yVar.bufferSize, yVar.collectorIndex, yVar.getStartIndex() + yVar.bufferSize, yVar.getStartIndex() + yVar.bufferSize + yVar.queueSize);
            }
        }
    }

    public final void launchSession(StartInputAction startInputAction) {
        ModifierNode node = this.modifierNode;
        if (node == null) {
            return;
        }
        SessionStartBlock block = new SessionStartBlock(startInputAction, this, node, null, 0);
        // A detached node leaves inputJob null, while an attached one launches the session block
        // through ScopedAction on the node's coroutine scope.
        this.inputJob = node.isAttached ? CoroutineLauncher.launch(node.getCoroutineScope(), null, new ScopedAction(node, block, null, 16), 1) : null;
    }

    public final InputEventFlow getInputEvents() {
        InputEventFlow hVar;
        // The buffer is created once and then cached; while FeatureFlags.enabled is false nothing
        // is cached and each call returns null.
        if (this.inputEvents != null) {
            return this.inputEvents;
        }
        if (FeatureFlags.enabled) {
            InputEventBuffer yVar = BackPressedHelper.createBuffer(0, 2, BufferOverflow.DROP_LATEST);
            this.inputEvents = yVar;
            hVar = yVar;
        } else {
            hVar = null;
        }
        return hVar;
    }

    public final void unregisterModifier(TextInputModifierNode node) {
        // A mismatch reports both nodes through StateChecks.fail; once modifierNode is null,
        // launchSession and the keyboard calls no longer act.
        if (modifierNode != node) {
            StateChecks.fail("Expected textInputModifierNode to be " + node + " but was " + modifierNode);
        }
        modifierNode = null;
    }
}
