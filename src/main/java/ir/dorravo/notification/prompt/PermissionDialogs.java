/*
 * Builds and shows an alert dialog saying a permission is not available, with one button that
 * opens settings and one that reports denial.
 */
package ir.dorravo.notification.prompt;

import android.app.Activity;
import android.app.AlertDialog;

import ir.dorravo.notification.R;

import kotlin.jvm.functions.Function0;

public abstract class PermissionDialogs {

    public static void showPermissionNotAvailableDialog(
            final Activity                    activity,
            final String                      resource,
            final String                      settingsName,
            final OpenSettingsAction          openSettingsAction,
            final Function0                   onDenied) {
        // Both strings are format templates: the title is filled with the resource name and the
        // message with the settings name, each through String.format below.
        final String title = activity.getString(R.string.metrix_permission_not_available_title);
        final String message = activity.getString(R.string.metrix_permission_not_available_message);
        new AlertDialog.Builder(activity)
                .setTitle(String.format(title, resource))
                .setMessage(String.format(message, settingsName))
                .setPositiveButton(R.string.metrix_permission_not_available_open_settings_option,
                        (dialog, which) -> openSettingsAction.invoke())
                .setNegativeButton(android.R.string.no, (dialog, which) -> onDenied.invoke())
                .show();
    }
}
