/*
 * Ignores its argument and always returns the Notification captured at construction;
 * SoundDownloadFunction uses it to map the sound step's result back to that notification.
 */
package ir.dorravo.notification.push;

import android.app.Notification;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConstantNotificationFunction extends Lambda implements Function1 {

    public final Notification notification;

    public ConstantNotificationFunction(Notification notification1) {
        super(1);
        notification = notification1;
    }

    @Override
    public final Object invoke(Object obj) {
        return notification;
    }
}
