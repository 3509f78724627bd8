/*
 * Declares an empty final class with no fields or methods.
 */
package ir.dorravo.notification.prompt;

public final class PromptMarker {
}
