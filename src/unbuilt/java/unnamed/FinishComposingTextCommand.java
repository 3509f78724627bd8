/*
 * Edit command that ends the active composition by clearing the buffer's composition range.
 */
package unnamed;

/**
 * Finishes the ongoing composition.
 *
 * <p>Finishing composition doesn't move or change the cursor position.
 */
public final class FinishComposingTextCommand implements EditCommand {
    @Override
    public void applyTo(EditingBuffer buffer) {
        // Setting both composition bounds to -1 clears the range. The cursor fields are not
        // touched.
        buffer.compositionStart = -1;
        buffer.compositionEnd = -1;
    }

    @Override
    public boolean equals(Object other) {
        // The command has no state, so any two instances compare equal.
        return other instanceof FinishComposingTextCommand;
    }

    @Override
    public int hashCode() {
        // Hashing the shared Kotlin class keeps hashCode consistent with equals.
        return ReflectionSupport.factory.getOrCreateKotlinClass(FinishComposingTextCommand.class).hashCode();
    }

    @Override
    public String toString() {
        return "FinishComposingTextCommand()";
    }
}
