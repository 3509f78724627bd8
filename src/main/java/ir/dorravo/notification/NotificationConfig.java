/*
 * Holds a fixed context and mutable title, body, sound URI and channel name fields that are set
 * after construction.
 */
package ir.dorravo.notification;

import android.content.Context;

public final class NotificationConfig {

    public final Context context;
    public String title;
    public String body;
    public String soundUri;
    public String channelName;

    public NotificationConfig(Context context) {
        this.context = context;
    }
}
