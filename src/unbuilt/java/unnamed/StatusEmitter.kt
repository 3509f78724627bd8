/*
 * Copies the current text selection to the clipboard as a suspending job and can collapse the
 * selection afterwards. invoke creates a fresh copy and starts it with Unit. label 0 marks the
 * first run and 1 a resume after the clipboard call.
 */
package unnamed

public class StatusEmitter(
    @JvmField public val textFieldSelectionManager: TextSelectionController,
    @JvmField public val notifyStateChange: Boolean,
    continuation: ContinuationRef?,
) : SuspendBlock(2, continuation), TwoArgFunction {

    @JvmField
    public var label: Int = 0

    override fun create(value: Any?, continuation: ContinuationRef?): ContinuationRef {
        return StatusEmitter(textFieldSelectionManager, notifyStateChange, continuation)
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        return (create(scope as TaskScope, continuation as ContinuationRef?) as StatusEmitter)
            .invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val label = this.label
        var selectedText: StyledText? = null
        val unit: Any = UnitValue.INSTANCE
        if (label != 0) {
            if (label == 1) {
                KotlinRuntime.throwOnFailure(result)
                return unit
            }
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        KotlinRuntime.throwOnFailure(result)
        val manager = textFieldSelectionManager
        // A collapsed selection copies nothing and changes nothing.
        if (!PackedRange.isCollapsed(manager.state().selection)) {
            selectedText = TextValueUtils.selectedText(manager.state())

            // Collapse the selection to its end and report the new value.
            if (notifyStateChange) {
                // The cursor goes to the larger end. A selection from 2 to 5, or a reversed one
                // from 5 to 2, becomes the empty range 5 to 5.
                val cursorStart = PackedRange.max(manager.state().selection)

                val newAnnotatedString = TextSelectionController.createCursor(
                    manager.state().text,
                    RangeFactory.pack(cursorStart, cursorStart)
                )

                // The collapsed value is reported through onStateChanged, and the selection mode
                // is reset to None.
                manager.onStateChanged.invoke(newAnnotatedString)
                manager.updateMode(Mode.None)
            }
        }
        if (selectedText != null) {
            val clipboard = manager.clipboard
            // Without a clipboard the selected text is dropped, though any collapse above has
            // already happened.
            if (clipboard != null) {
                val entry = ClipEntries.fromText(selectedText)
                this.label = 1
                (clipboard as PlatformClipboard).setClipEntry(entry)
                val suspended: Any = CoroutineMarkers.COROUTINE_SUSPENDED
                if (unit === suspended) {
                    return suspended
                }
            }
        }
        return unit
    }
}
