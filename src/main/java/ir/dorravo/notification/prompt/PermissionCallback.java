package ir.dorravo.notification.prompt;

/**
 * Base interface for permission result callbacks
 */
public interface PermissionCallback {
}
