/*
 * Marker interface with no members, implemented by InAppMessageLifecycle and held by
 * KeyboardLayoutListener.
 */
package ir.dorravo.notification.inapp;

public interface InAppLifecycle {
}
