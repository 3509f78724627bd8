/*
 * An empty final class with no members or behaviour.
 */
package ir.dorravo.notification;

public final class NotificationDefaults {
}
