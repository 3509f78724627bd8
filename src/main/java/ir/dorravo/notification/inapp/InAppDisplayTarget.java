/*
 * Marker interface with no members; KeyboardLayoutListener casts its target to
 * InAppMessageController.
 */
package ir.dorravo.notification.inapp;

public interface InAppDisplayTarget {
}
